/*
 * Every entry point leads to one of three targets. An unbounded cached pool of daemon threads
 * takes independent work. One daemon scheduled thread runs posted and delayed tasks in order. A
 * Handler on the main looper takes main-thread work. Tasks sent to the pool and the task thread
 * are wrapped so that a thrown exception is logged; main-thread posts are not wrapped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The engine's threads. execute (and its other names runAsync, runOnBackground, runTask) runs a
 * task on a worker pool. post/postTask run tasks one after another on the engine's own task
 * thread, or on the main thread when onMainThread is true; the delayed forms do the same after a
 * delay. runOnUiThread runs on the main thread (at once when already there).
 */
public final class AsyncRunner {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ygsdk-async");
        t.setDaemon(true);
        return t;
    });
    private static final ScheduledExecutorService TASKS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ygsdk-task");
        t.setDaemon(true);
        return t;
    });
    /**
     * Created lazily without a lock. Two threads may each build a Handler, but both wrap the same
     * main looper, so either works.
     */
    private static volatile Handler mainHandler;

    private AsyncRunner() {
    }

    private static Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Catches every Throwable, errors included, so a failure is always logged with its stack trace
     * rather than ending a pool thread or vanishing inside the scheduled executor.
     */
    private static Runnable guarded(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                AdLogger.error("ygsdk_ASYNC", "task failed: " + t);
                t.printStackTrace();
            }
        };
    }

    public static void execute(Runnable runnable) {
        POOL.execute(guarded(runnable));
    }

    /** On the main thread, or else on the serial task thread. */
    public static void execute(Runnable runnable, boolean onMainThread) {
        // This boolean form goes to the serial post, not the pool, so off the main thread it keeps
        // its order with other posts.
        post(runnable, onMainThread);
    }

    public static void runAsync(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runTask(Runnable runnable) {
        execute(runnable);
    }

    public static void post(Runnable runnable, boolean onMainThread) {
        if (onMainThread) {
            main().post(runnable);
        } else {
            TASKS.execute(guarded(runnable));
        }
    }

    public static void post(Runnable runnable) {
        post(runnable, false);
    }

    public static void postTask(Runnable runnable, boolean onMainThread) {
        post(runnable, onMainThread);
    }

    /**
     * This boolean overload posts at once, with no delay; the overloads that take a time in
     * milliseconds are the delayed ones.
     */
    public static void executeDelayed(Runnable runnable, boolean onMainThread) {
        post(runnable, onMainThread);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Always runs on the task thread, never on the main thread, and a negative delay counts as
        // zero. For example, postDelayed(r, -50) runs r as soon as the tasks already queued ahead
        // of it are done.
        TASKS.schedule(guarded(runnable), Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }

    public static void executeDelayed(Runnable runnable, int delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, int delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void scheduleDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread. There the task runs
        // before this method returns; anywhere else it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main().post(runnable);
        }
    }
}
