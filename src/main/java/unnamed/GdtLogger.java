package unnamed;

import android.util.Log;

/**
 * Logs messages together with the current thread name when enabled.
 */
public class GdtLogger {
    /**
     * Off by default; while false, log builds no message.
     */
    public static boolean enabled;

    public static void log(String msg) {
        if (enabled) {
            Log.i("GDT_ADN", "Thread name is：" + Thread.currentThread().getName() + "\nContent is：" + msg);
        }
    }

}
