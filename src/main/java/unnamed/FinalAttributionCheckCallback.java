/*
 * The callback for the final attribution: it stores the nature verdict on the manager's current
 * attribution bean and then schedules activation to finish through AsyncRunner.
 */
package unnamed;

/** The host's nature verdict on the final attribution. */
public class FinalAttributionCheckCallback implements NatureChecker.Callback {
    public final FinalAttributionListener listener;

    public FinalAttributionCheckCallback(FinalAttributionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean natural) {
        // The bean is fetched from the manager when the verdict arrives, not when the callback is
        // built.
        DeviceActivateBean bean = AttributionManager.getAttributionBeanFrom(listener.manager);
        if (bean != null) {
            bean.isLogicNature = natural;
        }
        // Posted even when there is no bean, so completeActivation receives a null bean in that
        // case, along with the verdict.
        AsyncRunner.post(() -> AttributionManager.completeActivation(listener.manager, bean, natural));
    }
}
