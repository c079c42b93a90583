/*
 * Gives the pools one static read of the ad config; each call delegates to
 * ConfigHolder.getAdConfig and nothing is cached here.
 */
package unnamed;

/** The global ad config as the pools read it (the saved one from ConfigHolder). */
public final class GlobalConfigHolder {
    private GlobalConfigHolder() {
    }

    public static AdConfig getConfig() {
        return ConfigHolder.getAdConfig();
    }
}
