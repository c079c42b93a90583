/*
 * onAdLoaded or onAdFailed reports the result of a load, and the other callbacks report what
 * follows once the ad is shown.
 */
package unnamed;

/**
 * The engine's ad callbacks: load, show, click, close and the video/reward steps. Every callback
 * has an empty default, so a caller implements only the ones it needs. AdShowErrorListener adds
 * the callbacks that carry an error or reward detail; RewardAdListener and AdLoadCallback are the
 * names the app's and the pools' listeners use for that same family.
 */
public interface AdEventListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdShowed() {
    }

    /**
     * The no-argument form: AdListenerHolderImpl calls it on listeners that are not
     * AdShowErrorListener, in place of the variant that carries an error.
     */
    default void onAdShowFailed() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onVideoFinish() {
    }

    default void onRewardFinish() {
    }

    default void onSkippedVideo() {
    }

    default void onStimulateSuccess() {
    }
}
