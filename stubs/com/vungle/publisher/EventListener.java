// Stand-in for the Vungle SDK's EventListener.
package com.vungle.publisher;

public interface EventListener {
    void onAdPlayableChanged(boolean playable);
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
    void onAdStart();
    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
    void onAdUnavailable(String reason);
}
