// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

/** Tells the app's callback the registration id it was given. */
public final class ContextedRunnable implements Runnable {
    private final ContextedTask task;
    private final RequestParameterHolder holder;

    public ContextedRunnable(ContextedTask task, RequestParameterHolder holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void run() {
        task.listener.onReceiveRegId(ContextedTask.getContext(task), holder.getValue());
    }
}
