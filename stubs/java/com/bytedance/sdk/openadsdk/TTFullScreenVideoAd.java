// Stand-in for the Pangle (CSJ) ad SDK with its GroMore mediation, which the registry does not
// serve: no ad service is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAd;

/**
 * A placeholder full-screen video: showing it puts a full-screen placeholder up (onAdShow), a tap
 * reports onAdVideoBarClick, closing it reports onAdClose.
 */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot adSlot) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onVideoComplete and onSkippedVideo are never called here, unlike the real SDK, which reports
     * them when the video ends or is skipped.
     */
    public void showFullScreenVideoAd(Activity activity) {
        PlaceholderAd.showFullScreen(activity, "Pangle",
                () -> {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
