/*
 * A pair of callbacks: appOperationStatus reports the state, and revertUsable is optional and does
 * nothing unless overridden.
 */
package unnamed;

/** Told whether the app is unusable (service stopped or account logged out), and when it is usable again. */
public interface AppStatusListener {
    void appOperationStatus(boolean unusable);

    default void revertUsable() {
    }
}
