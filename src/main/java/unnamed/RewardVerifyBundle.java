/*
 * Reads one flag from the given bundle. Unlike RewardBundle it keeps a null bundle as it is, so
 * isAdnVerify then throws NullPointerException.
 */
package unnamed;

import android.os.Bundle;

/** The extras of a GroMore onRewardArrived callback that the mediation did not verify itself. */
public class RewardVerifyBundle {
    private final Bundle bundle;

    public RewardVerifyBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Whether the filling network verified the reward on its own server. */
    public boolean isAdnVerify() {
        // A missing key reads as false.
        return bundle.getBoolean("isAdnVerify");
    }
}
