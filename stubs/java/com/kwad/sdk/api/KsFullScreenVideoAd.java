// Stand-in for the Kuaishou ad SDK, which the registry does not serve: no ad service is reached;
// loads answer with a placeholder ad (README: Stand-ins).
package com.kwad.sdk.api;

import android.app.Activity;

import standin.PlaceholderAd;

/**
 * A placeholder full-screen video: showing it puts a full-screen placeholder up
 * (onVideoPlayStart), a tap reports onAdClicked, closing it reports onPageDismiss.
 */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    /**
     * Always true, while the real SDK reports whether the ad is still valid.
     */
    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores config and never fires onVideoPlayEnd, which the real SDK sends when playback
     * finishes.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        PlaceholderAd.showFullScreen(activity, "Kuaishou",
                () -> {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onPageDismiss();
                    }
                });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
