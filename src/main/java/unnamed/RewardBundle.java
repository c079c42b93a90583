/*
 * Wraps the callback's Bundle and reads each value under a fixed key. A null bundle is replaced by
 * an empty one, so the getters then return null strings and zero numbers instead of throwing.
 */
package unnamed;

import android.os.Bundle;

/** The extras of a CSJ onRewardArrived callback (the SDK's reward_extra_key_* entries). */
public class RewardBundle {
    private final Bundle bundle;

    public RewardBundle(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getRewardName() {
        return bundle.getString("reward_extra_key_reward_name");
    }

    public int getRewardAmount() {
        return bundle.getInt("reward_extra_key_reward_amount");
    }

    /**
     * The rate is read from the reward_extra_key_reward_propose entry, as a float.
     */
    public float getRewardRate() {
        return bundle.getFloat("reward_extra_key_reward_propose");
    }

    public int getCode() {
        return bundle.getInt("reward_extra_key_error_code");
    }

    public String getMsg() {
        return bundle.getString("reward_extra_key_error_msg");
    }
}
