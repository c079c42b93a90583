/*
 * Runs the two PushManager steps in a fixed order: handleEvent for the event first, then
 * dispatchKey with the same handler and key.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final String key;
    public final PushManager handler;
    public final PushEvent event;

    public CallbackRunnable(PushManager pushManager, PushEvent pushEvent, String str) {
        this.handler = pushManager;
        this.event = pushEvent;
        this.key = str;
    }

    @Override
    public final void run() {
        this.handler.handleEvent(this.event);
        PushManager.dispatchKey(this.handler, this.key);
    }
}
