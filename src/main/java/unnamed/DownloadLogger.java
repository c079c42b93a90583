/*
 * Writes formatted log lines to Android's log under a tag built from the caller's class. Levels
 * below WARN are written only while debugEnabled is set.
 */
package unnamed;

import android.util.Log;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class DownloadLogger {
    public static final String logTagPrefix = "FileDownloader.";

    /**
     * While false, verbose, debug and info calls are dropped in logInternal, and only WARN and
     * ERROR lines reach the log.
     */
    public static boolean debugEnabled;

    /**
     * Accepts either a Class or an instance, so a SpeedTracker object and SpeedTracker.class both
     * give the tag "FileDownloader.SpeedTracker".
     */
    public static String buildTag(Object obj) {
        Class<?> clazz = (obj instanceof Class<?>) ? (Class<?>) obj : obj.getClass();
        return logTagPrefix + clazz.getSimpleName();
    }

    public static void verbose(Object who, String message, Object... args) {
        log(Log.VERBOSE, who, message, args);
    }

    public static void debug(Object who, String message, Object... args) {
        log(Log.DEBUG, who, message, args);
    }

    public static void info(Object who, String message, Object... args) {
        log(Log.INFO, who, message, args);
    }

    /**
     * notice writes at WARN and warn writes at ERROR, so both pass the debug gate whatever
     * debugEnabled holds.
     */
    public static void notice(Object who, String message, Object... args) {
        log(Log.WARN, who, message, args);
    }

    public static void warn(Object who, String message, Object... args) {
        log(Log.ERROR, who, message, args);
    }

    public static void error(Object who, Throwable e, String message, Object... args) {
        logInternal(Log.ERROR, who, e, message, args);
    }

    public static void log(int priority, Object who, String message, Object... args) {
        logInternal(priority, who, null, message, args);
    }

    public static void logInternal(int priority, Object who, Throwable throwable, String message, Object... args) {
        // Warnings and errors are always logged, lower levels only in debug mode
        if (priority >= Log.WARN || debugEnabled) {
            Log.println(priority, buildTag(who), FileDownloadUtils.formatString(message, args));
            // The stack trace goes to standard error through printStackTrace, not through the
            // tagged log line above.
            if (throwable != null) throwable.printStackTrace();
        }
    }
}
