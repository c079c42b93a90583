/*
 * Static holders: a volatile app key and a concurrent map of log levels per tag.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The statistics' app key, and the log level of each statistics log tag. */
public final class StatsReporter {
    private static final Map<String, Integer> TAG_LEVELS = new ConcurrentHashMap<>();
    private static volatile String appKey;

    private StatsReporter() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void enableTag(String tag, int level) {
        if (tag != null) {
            // Null tags are ignored because the concurrent map takes no null key, and a repeated
            // call replaces the level.
            TAG_LEVELS.put(tag, level);
        }
    }

    public static int getTagLevel(String tag) {
        Integer level = tag != null ? TAG_LEVELS.get(tag) : null;
        // A tag never enabled, or a null tag, gives Log.INFO.
        return level != null ? level : android.util.Log.INFO;
    }
}
