/*
 * Constructs a thread for a non-null runnable, passing either the given string or a fixed default
 * one to its constructor, starts it and returns it; a null runnable starts nothing and returns
 * null.
 */
package unnamed;

public final class ThreadStarter {
    public static Thread start(Runnable runnable) {
        return startNamed(runnable, null);
    }

    public static Thread startNamed(Runnable runnable, String str) {
        if (runnable != null) {
            Thread thread;
            if (str == null) {
                thread =
                        new com.bytedance.sdk.component.tf.u.w(runnable, "hreadExecutor");
            } else {
                thread = new com.bytedance.sdk.component.tf.u.w(runnable, str);
            }
            thread.start();
            return thread;
        }
        return null;
    }
}
