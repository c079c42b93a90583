/*
 * Loads the position config and then the feature config on the async runner; start returns at
 * once.
 */
package unnamed;

/** The start-up work done off the main thread: the pools' kinds and the preload config. */
public class StartupTask {
    public void start() {
        AsyncRunner.execute(() -> {
            ConfigHolder.load();
            AdFeatureConfig.getInstance().load();
        });
    }
}
