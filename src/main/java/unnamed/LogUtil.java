/*
 * A thin wrapper that sends every message to AdLogger.debug under the given tag.
 */
package unnamed;

/** The permission helper's log (the SDK's log). */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        AdLogger.debug(tag, msg);
    }
}
