/*
 * A static pass-through to TopActivityTracker.getCurrent; the private constructor keeps it from
 * being instantiated.
 */
package unnamed;

import android.app.Activity;

/** The activity in front, as the SDK's activity callbacks saw it last. */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static Activity getCurrentActivity() {
        return TopActivityTracker.getCurrent();
    }
}
