/*
 * Relays a NatureChecker verdict for a pure prejudge bean: it stores the verdict on the bean, then
 * posts completion through AsyncRunner.
 */
package unnamed;

public class ActivationCallback implements NatureChecker.Callback {
    public final AttributionManager manager;
    public final PrejudgeNatureBean bean;

    public ActivationCallback(AttributionManager manager, PrejudgeNatureBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean checked) {
        bean.isLogicNature = checked;
        AsyncRunner.post(new ActivationRunnable(this, checked));
    }
}
