// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

/** Hands a publish result to the app's callback. */
public final class EventDispatchTask implements Runnable {
    private final ContextTask task;
    private final OnPublishCommand command;

    public EventDispatchTask(ContextTask task, OnPublishCommand command) {
        this.task = task;
        this.command = command;
    }

    @Override
    public void run() {
        task.listener.onPublish(ContextTask.getContext(task), command);
    }
}
