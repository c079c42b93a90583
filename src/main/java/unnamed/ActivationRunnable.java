/*
 * Posted by ActivationCallback; when AsyncRunner runs it, completePureAttribution receives the
 * checker's verdict.
 */
package unnamed;

public class ActivationRunnable implements Runnable {
    public final ActivationCallback callback;
    public final boolean checked;

    public ActivationRunnable(ActivationCallback callback, boolean checked) {
        this.callback = callback;
        this.checked = checked;
    }

    @Override
    public void run() {
        AttributionManager.finishPureAttribution(callback.manager, callback.bean, checked);
    }
}
