/*
 * A singleton holding the list of log switches. isEnabled scans the list in order: the first entry
 * whose tag is a prefix of the queried tag decides, and with no match the global debug flag
 * decides.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

/** The log switches the host (or the debug page) set for the SDK's log tags. */
public final class LogConfigRegistry {
    private static final LogConfigRegistry INSTANCE = new LogConfigRegistry();
    private volatile LogConfigE[] logConfigs = new LogConfigE[0];

    private LogConfigRegistry() {
    }

    public static LogConfigRegistry getInstance() {
        return INSTANCE;
    }

    public void setLogConfigs(LogConfigE[] configs) {
        // Null becomes an empty array, so isEnabled can loop without a null check.
        this.logConfigs = configs != null ? configs : new LogConfigE[0];
    }

    public LogConfigE[] getLogConfigs() {
        return logConfigs;
    }

    public boolean isEnabled(String tag) {
        // Order matters: with "ad" off listed before "ad_load" on, the tag "ad_load_x" matches
        // "ad" first and is off.
        for (LogConfigE config : logConfigs) {
            if (config != null && config.tag != null && tag != null && tag.startsWith(config.tag)) {
                return config.enabled;
            }
        }
        return AdLogger.isDebug();
    }
}
