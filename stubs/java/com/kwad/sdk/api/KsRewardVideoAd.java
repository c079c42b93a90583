// Stand-in for the Kuaishou ad SDK, which the registry does not serve: no ad service is reached;
// loads answer with a placeholder ad (README: Stand-ins).
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

import standin.PlaceholderAd;

/**
 * A placeholder reward video: showing it puts a full-screen placeholder up (onVideoPlayStart), a
 * tap reports onAdClicked, closing it reports onPageDismiss and then the reward, onRewardVerify().
 */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, config is ignored and onRewardVerify() fires on every close, with no
     * check of how long the video played.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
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
                        listener.onRewardVerify();
                    }
                });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraMap);

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
