/*
 * In debug builds only, logs a warning with the caller's stack trace when the named operation runs
 * on the Android main thread.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

public final class DebugUtil {

	public static void warnIfMainThread(final String op) {
		if (BuildConfig.isDebug() && Looper.myLooper() == Looper.getMainLooper()) {
			Log.w("DebugUtil", "Operation: " + op + " in main thread!", new Throwable());
		}
	}
}
