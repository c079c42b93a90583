/*
 * Level-gated wrappers around android.util.Log, plus helpers that append a throwable's description
 * to a message. Each level method logs only when the static logLevel is at or below its threshold.
 * logLevel is a plain static int that starts at 0, so debug output is on until setLogLevel raises
 * it. The *WithThrowable variants build their text through formatMessage, which uses
 * describeThrowable, which calls isNetworkError to turn host lookup failures into a short note.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.net.UnknownHostException;

import org.checkerframework.dataflow.qual.Pure;

public final class AppLog {
    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_ERROR = 3;
    /**
     * Any value above 3 silences even error(), since error logs only when logLevel <= 3.
     */
    public static final int LEVEL_NONE = Integer.MAX_VALUE;
    public static int logLevel;
    public static boolean logStackTraces = true;

    // Appends the throwable's description, indented, below the message.
    @Pure
    public static String formatMessage(String message, @Nullable Throwable throwable) {
        String describeThrowable = describeThrowable(throwable);
        if (TextUtils.isEmpty(describeThrowable)) {
            return message;
        }
        // Indents every continuation line by two spaces so a multi-line stack trace sits under the
        // message. Example: message "x" with description "A\nB" gives "x\n  A\n  B\n".
        String indented = describeThrowable.replace("\n", "\n  ");
        // String.valueOf keeps the capacity estimate from failing on a null message. The trailing
        // newline is added only when a description exists.
        return new StringBuilder(String.valueOf(message).length() + 4 + indented.length()).append(message).append("\n  ").append(indented).append('\n').toString();
    }

    public static void setLogLevel(int logLevel) {
        AppLog.logLevel = logLevel;
    }

    public static void setLogStackTraces(boolean logStackTraces) {
        AppLog.logStackTraces = logStackTraces;
    }

    @Pure
    public static void info(String tag, String message) {
        if (logLevel <= 1) {
            Log.i(tag, message);
        }
    }

    @Pure
    public static void infoWithThrowable(String tag, String message, @Nullable Throwable throwable) {
        info(tag, formatMessage(message, throwable));
    }

    @Pure
    public static void debug(String tag, String message) {
        // Debug needs exactly level 0. A negative level suppresses debug but still enables info,
        // warn and error.
        if (logLevel == 0) {
            Log.d(tag, message);
        }
    }

    @Pure
    public static void debugWithThrowable(String tag, String message, @Nullable Throwable throwable) {
        debug(tag, formatMessage(message, throwable));
    }

    @Pure
    public static void warn(String tag, String message) {
        if (logLevel <= 2) {
            Log.w(tag, message);
        }
    }

    @Pure
    public static void warnWithThrowable(String tag, String message, @Nullable Throwable throwable) {
        warn(tag, formatMessage(message, throwable));
    }

    @Pure
    public static void error(String tag, String message) {
        if (logLevel <= 3) {
            Log.e(tag, message);
        }
    }

    @Pure
    public static int getLogLevel() {
        return logLevel;
    }

    @Pure
    public static void errorWithThrowable(String tag, String message, @Nullable Throwable throwable) {
        error(tag, formatMessage(message, throwable));
    }

    @Pure
    public static boolean isNetworkError(@Nullable Throwable throwable) {
        // Walks the whole cause chain, so an UnknownHostException wrapped at any depth counts. A
        // null throwable gives false.
        while (throwable != null) {
            if (throwable instanceof UnknownHostException) {
                return true;
            }
            throwable = throwable.getCause();
        }
        return false;
    }

    @Pure
    @Nullable
    public static String describeThrowable(@Nullable Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        // A network failure replaces the stack trace with a fixed short text, whatever
        // logStackTraces says.
        if (isNetworkError(throwable)) {
            return "UnknownHostException (no network)";
        }
        // Without stack traces only getMessage is used. It may be null, and formatMessage then
        // returns the bare message. With stack traces, tabs become four spaces.
        return !logStackTraces ? throwable.getMessage() : Log.getStackTraceString(throwable).trim().replace("\t", "    ");
    }
}
