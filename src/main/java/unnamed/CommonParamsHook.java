/*
 * One volatile hook slot: setHook replaces it, and null disables it.
 */
package unnamed;

import org.json.JSONObject;

/** Lets the host add its own fields to the SDK's signed common parameters. */
public final class CommonParamsHook {
    public interface Hook {
        void apply(JSONObject params);
    }

    private static volatile Hook hook;

    private CommonParamsHook() {
    }

    public static void setHook(Hook value) {
        hook = value;
    }

    public static void apply(JSONObject params) {
        // Read once into a local, so a concurrent setHook(null) cannot clear it between the check
        // and the call.
        Hook current = hook;
        if (current != null) {
            current.apply(params);
        }
    }
}
