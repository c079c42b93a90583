/*
 * Declares a hook that filters Requirements, checks them for a package and action, and cancels.
 */
package unnamed;

import com.google.android.exoplayer2.scheduler.Requirements;

public interface RequirementsGate {
    Requirements filterRequirements(Requirements requirements);

    boolean checkRequirements(Requirements requirements, String packageName, String action);

    boolean cancel();
}
