/*
 * Checks JavaUtils's density-scaled banner size and dip conversion, and how
 * SetBannerPositionAndAnchor turns an anchor index and offsets into RelativeLayout rules and
 * margins.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JavaUtilsTest {
    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerSizeAndDipFollowTheScreenDensity() {
        // At xhdpi one dip is two pixels, so the banner is expected at 640 by 100 and 50 dip at
        // 100 px.
        EngineEvents.start();
        assertEquals(640, JavaUtils.GetBannerWidth());
        assertEquals(100, JavaUtils.GetBannerHeight());
        assertEquals(100, JavaUtils.DipToPx(50));
    }

    @Test
    public void anchorsPickTheEdgesAndNegativeOffsetsPadFromTheOppositeSide() {
        EngineEvents.start();
        // Row i holds the two rules anchor i must set; index 6 is no known anchor and falls back
        // to the same bottom-centre pair as anchor 3.
        int[][] rules = {
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT},
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL},
                {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM},
                {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM},
                {RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM},
                {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM}, // unknown anchor 6
        };
        for (int anchor = 0; anchor < rules.length; anchor++) {
            JavaUtils.SetBannerPositionAndAnchor(-3, 4, anchor);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) JavaUtils.bannerLayoutParams;
            // Counts the non-zero rules to prove that exactly two are set and no other rule
            // remains.
            int set = 0;
            for (int rule : lp.getRules()) {
                set += rule != 0 ? 1 : 0;
            }
            assertEquals("anchor " + anchor, Arrays.asList(2, RelativeLayout.TRUE, RelativeLayout.TRUE),
                    Arrays.asList(set, lp.getRule(rules[anchor][0]), lp.getRule(rules[anchor][1])));
            // For every anchor, x -3 becomes a right margin of 3 with a left margin of 0, and y 4
            // stays a top margin, even for bottom anchors.
            assertEquals(Arrays.asList(0, 4, 3, 0), Arrays.asList(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin));
        }
    }
}
