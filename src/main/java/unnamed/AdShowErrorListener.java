/*
 * Adds detailed show callbacks whose defaults let an implementer override only the ones it needs.
 */
package unnamed;

/**
 * AdEventListener with the callbacks that carry a detail: the show error's code and message, a
 * failed reward check and an extra reward.
 */
public interface AdShowErrorListener extends AdEventListener {
    /**
     * Falls back to the plain onAdShowFailed and drops the error detail.
     */
    default void onAdShowFailed(AdErrorInfo error) {
        onAdShowFailed();
    }

    default void onStimulateFail(AdErrorInfo error) {
    }

    default void onAdExtraReward(ExtraRewardInfo rewardInfo) {
    }
}
