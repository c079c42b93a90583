/*
 * Lazily starts one shared background HandlerThread and gives out a Handler bound to its looper.
 * Double-checked locking on the class means concurrent first callers start only one thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandler {
    public static volatile HandlerThread handlerThread;
    public static volatile Handler handler;

    // 获取默认后台线程的Handler
    public static Handler getHandler() {
        if (handler == null) {
            ensureHandlerThread();
        }
        return handler;
    }

    public static HandlerThread ensureHandlerThread() {
        if (handlerThread == null) {
            synchronized (BackgroundHandler.class) {
                if (handlerThread == null) {
                    HandlerThread thread = new HandlerThread("default_npth_thread");
                    thread.start();
                    // The handler is assigned before handlerThread, so any caller that sees a
                    // non-null handlerThread also sees the handler.
                    handler = new Handler(thread.getLooper());
                    handlerThread = thread;
                }
            }
        }
        return handlerThread;
    }

    public static volatile Handler fallbackHandler;
}
