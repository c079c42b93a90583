package unnamed;

/**
 * AdEventListener with the callbacks that carry a detail: the show error's code and message, a
 * failed reward check and an extra reward.
 */
public interface AdShowErrorListener extends AdEventListener {
    default void onAdShowFailed(AdError2 error) {
        onAdShowFailed();
    }

    default void onStimulateFail(AdError2 error) {
    }

    default void onAdExtraReward(ExtraRewardInfo rewardInfo) {
    }
}
