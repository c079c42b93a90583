// Stand-in for the Pangle (CSJ) ad SDK with its GroMore mediation, which the registry does not
// serve: no ad service is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAd;

/**
 * A placeholder reward video: showing it puts a full-screen placeholder up (onAdShow), a tap
 * reports onAdVideoBarClick, closing it reports onAdClose and then the reward, onRewardArrived
 * (valid, no server-side verification).
 */
public class TTRewardVideoAd {
    private final MediationRewardManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.mediationManager = new MediationRewardManager(adSlot);
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    /** A placeholder never expires. */
    public long getExpirationTimestamp() {
        return Long.MAX_VALUE;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onVideoComplete, onVideoError, onSkippedVideo and the deprecated onRewardVerify are never
     * called here; the real SDK reports them as the video plays, fails, is skipped or grants its
     * reward.
     */
    public void showRewardVideoAd(Activity activity) {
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
                        listener.onRewardArrived(true, 0, new Bundle());
                    }
                });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        @Deprecated
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
