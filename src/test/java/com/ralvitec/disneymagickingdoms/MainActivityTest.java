/*
 * Tests MainActivity once its first activity started for result has returned result code 1.
 * startGame resets the static logo flag, builds the activity and feeds it that result; the tests
 * then check the back key while the splash logo shows and afterwards, and the engine's
 * keep-screen-on call.
 */
package com.ralvitec.disneymagickingdoms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.PackageUtils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game once the installer has ended with 1: the splash logo and the engine's calls into the activity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private MainActivity startGame() {
        // The flag is static and would otherwise carry over from an earlier test, so the logo
        // would not be shown again.
        AndroidUtils.logoDisplayed = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Answers the pending request with result code 1 and no data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 1, null);
        return main;
    }

    /**
     * Takes the next started intent off the queue, so each call sees only starts made since the
     * previous call.
     */
    private static boolean wentHome(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null && next.hasCategory(Intent.CATEGORY_HOME);
    }

    @Test
    public void backGoesHomeWhileLogoShows() throws Exception {
        MainActivity main = startGame();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(wentHome(main));
        // LogoTimer hides the logo after 2.5 s.
        for (int i = 0; i < 200 && main.logoShown; i++) {
            Thread.sleep(25);
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // Once the logo is gone, back no longer starts the home screen.
        assertFalse(wentHome(main));
    }

    @Test
    public void engineKeepsScreenOn() {
        MainActivity main = startGame();
        main.setKeepScreenOnAsync(true);
        // The content root's first child holds the view that receives keep-screen-on, checked on
        // its own first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0).getKeepScreenOn());
    }
}
