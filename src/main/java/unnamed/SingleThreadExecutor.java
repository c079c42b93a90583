/*
 * Runs submitted tasks one after another, in submission order, on a single daemon thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the start-up steps, run in order. */
public final class SingleThreadExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ygsdk-startup");
        // The thread is a daemon, so it never keeps the process alive.
        t.setDaemon(true);
        return t;
    });

    private SingleThreadExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                AdLogger.error("ygsdk_STARTUP", "startup step failed: " + e);
            }
        });
    }
}
