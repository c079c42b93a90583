/*
 * A static logging front end in which every variant, whatever its name, ends in log(tag, msg,
 * level), so all filtering lives in one place. A single volatile flag, written by setDebugEnabled
 * and read by the five identical is* queries, decides whether levels below warn print. The flag is
 * process-wide and can be flipped at any time from any thread.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/**
 * The engine's log. Messages go to android.util.Log under the given tag (or "ygsdk" when it is
 * null) once debug logging is switched on by the SDK's debug config; warnings and errors are
 * always written. Levels are android.util.Log's (2 verbose ... 6 error). The short and long names
 * (d/debug/logDebug/logD, ...) are the ones the engine's files call.
 */
public final class AdLogger {
    public static final String DEFAULT_TAG = "ygsdk";
    /**
     * Starts false, so until setDebugEnabled(true) only warn and error lines appear. Volatile
     * makes a change on one thread visible to all loggers at once.
     */
    private static volatile boolean debugEnabled;

    private AdLogger() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static boolean isLogEnabled() {
        return debugEnabled;
    }

    public static boolean isVerbose() {
        return debugEnabled;
    }

    public static void log(String tag, String msg, int level) {
        // Example: debug (3) with the flag off returns here, while warn (5) prints either way. A
        // null message is dropped at every level.
        if (msg == null || (level < Log.WARN && !debugEnabled)) {
            return;
        }
        // TextUtils.isEmpty treats an empty tag like a null one, so both fall back to DEFAULT_TAG.
        Log.println(level, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, msg);
    }

    public static void log(String tag, String msg) {
        log(tag, msg, Log.DEBUG);
    }

    public static void verbose(String tag, String msg) {
        log(tag, msg, Log.VERBOSE);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg, Log.DEBUG);
    }

    public static void info(String tag, String msg) {
        log(tag, msg, Log.INFO);
    }

    public static void warn(String tag, String msg) {
        log(tag, msg, Log.WARN);
    }

    public static void warn(String tag, String msg, boolean show) {
        // With show false the warning drops to debug level and then prints only while debug
        // logging is on.
        log(tag, msg, show ? Log.WARN : Log.DEBUG);
    }

    public static void error(String tag, String msg) {
        log(tag, msg, Log.ERROR);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logD(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logI(String tag, String msg) {
        info(tag, msg);
    }

    public static void logE(String tag, String msg) {
        error(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logWarn(String tag, String msg, boolean show) {
        warn(tag, msg, show);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logAlert(String tag, String msg) {
        // Alerts use error level, so they are never filtered out.
        error(tag, msg);
    }

    /**
     * The level passes through unchecked to Log.println, and the other three-argument level
     * variants below do the same.
     */
    public static void print(String tag, String msg, int level) {
        log(tag, msg, level);
    }

    public static void logWithLevel(String tag, String msg, int level) {
        log(tag, msg, level);
    }

    public static void logAtLevel(String tag, String msg, int level) {
        log(tag, msg, level);
    }

    /** A debug line logged from a helper: depth is how many callers up the line is about. */
    public static void logWithDepth(String tag, String msg, int depth) {
        // depth is not used, and the message goes out at debug level from here.
        log(tag, msg);
    }

    public static void logReport(String tag, String msg, int level) {
        log(tag, msg, level);
    }

    public static void logStep(String tag, String msg, int level) {
        log(tag, msg, level);
    }

    /** A group's step log (the flag is the group's verbose switch; the line is debug either way). */
    public static void d(String tag, String msg, boolean verbose) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, boolean verbose) {
        // The boolean is ignored. This overload logs at debug, unlike log(tag, msg, int), which
        // takes a level.
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        // Two-argument print logs at debug, while print with a level uses the caller's level.
        debug(tag, msg);
    }

    public static void v(String tag, String msg) {
        // Verbose is below warn, so this prints only with debug logging on.
        verbose(tag, msg);
    }
}
