/*
 * Queues tasks until start marks the session ready, then runs them in order on the thread that
 * called start. Tasks added after that run at once on the caller's thread. fetchDeviceId fails in
 * every state.
 */
package unnamed;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device-id service's session (the Shumeng id the attribution carries). This app has no
 * device-id service: once started, waiting tasks run at once and the id lookup fails.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final List<Runnable> waiting = new CopyOnWriteArrayList<>();
    /**
     * Once set, ready is never reset. clear only empties the queue, so tasks after a new sign-in
     * still run at once.
     */
    private volatile boolean ready;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The application and config are not read. start only sets the flag and drains the queue.
     */
    public void start(Application application, SdkParams config) {
        ready = true;
        for (Runnable runnable : waiting) {
            runnable.run();
        }
        waiting.clear();
    }

    public void runOnReady(Runnable runnable) {
        if (ready) {
            runnable.run();
        } else {
            waiting.add(runnable);
        }
    }

    /** A new user signed in: the tasks still waiting for the session are dropped. */
    public void clear() {
        waiting.clear();
    }

    public void fetchDeviceId(ConfigCallback<String> callback) {
        callback.onFail("no device-id service");
    }
}
