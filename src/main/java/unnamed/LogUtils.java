/*
 * A thin wrapper that sends every message to AdLogger.debug under the given tag.
 */
package unnamed;

/** The show counters' log (the SDK's log). */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        AdLogger.debug(tag, msg);
    }
}
