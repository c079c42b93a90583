/*
 * A global minimum log level, WARN by default. isLoggable accepts a level at or above it, or any
 * level while debug is on; INFO is refused at WARN unless debug is on.
 */
package unnamed;

/** The lowest android.util.Log level the SDK's checks log at (0: all). */
public final class LogLevelController {
    private static volatile int level = android.util.Log.WARN;

    private LogLevelController() {
    }

    public static void setLevel(int value) {
        level = value;
    }

    public static boolean isLoggable(int logLevel) {
        return logLevel >= level || AdLogger.isDebug();
    }
}
