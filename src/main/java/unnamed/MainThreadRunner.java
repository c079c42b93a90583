/*
 * Keeps one Handler on the main looper, created on first use and shared by post, postDelayed and
 * runOnMainThreadIfNeeded.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread: post always queues, runOnMainThreadIfNeeded runs at once there. */
public final class MainThreadRunner {
    private static volatile Handler handler;

    private MainThreadRunner() {
    }

    private static Handler handler() {
        // Two threads racing here may each build a Handler; both post to the main looper, so tasks
        // run there either way.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThreadIfNeeded(Runnable runnable) {
        // On the main thread the task finishes before this call returns; post would only run it
        // after the current message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
