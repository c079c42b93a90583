/*
 * The callback for the first attribution: it writes the nature verdict onto the bean captured at
 * construction, then schedules the rest of the first attribution through AsyncRunner.
 */
package unnamed;

/** The host's nature verdict on the first attribution. */
public class FirstAttributionCheckCallback implements NatureChecker.Callback {
    public final FirstAttributionListener listener;
    public final DeviceActivateBean bean;

    public FirstAttributionCheckCallback(FirstAttributionListener listener, DeviceActivateBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean natural) {
        // The bean is not null-checked, so it must be provided when the callback is built.
        bean.isLogicNature = natural;
        AsyncRunner.post(() -> AttributionManager.finishFirstAttribution(listener.manager, bean, natural));
    }
}
