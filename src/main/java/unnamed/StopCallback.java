/*
 * Single-method callback that StopDialogManager.bindActivity invokes synchronously.
 */
package unnamed;

/** Told when a cancelled logout made the app usable again on a bound page. */
public interface StopCallback {
    void onResume();
}
