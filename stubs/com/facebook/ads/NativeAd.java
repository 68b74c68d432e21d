// Stand-in for Facebook Audience Network's NativeAd: a plain native ad whose images are solid colours; a load
// answers loaded, and a click on the registered view answers clicked.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd extends PlacementAd<AdListener> {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdTitle() { return loaded ? "Ad " + getPlacementId() : null; }
    public String getAdBody() { return loaded ? "Stand-in native ad" : null; }
    public String getAdCallToAction() { return loaded ? "Open" : null; }
    public String getAdSocialContext() { return loaded ? "Audience Network" : null; }
    public Image getAdIcon() { return loaded ? new Image(0xFFFFA000) : null; }
    public Image getAdCoverImage() { return loaded ? new Image(0xFF00897B) : null; }

    /** The stand-in's images are colours, so nothing is downloaded. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageDrawable(new ColorDrawable(image.colour));
    }

    /**
     * Only clicks are reported here; the real ad also logs the impression and opens the ad's
     * destination.
     */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public static class Image {
        final int colour;

        Image(int colour) {
            this.colour = colour;
        }
    }
}
