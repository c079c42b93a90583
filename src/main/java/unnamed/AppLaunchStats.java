/*
 * A process-wide singleton. Its flag and round counter live only in memory and are set by the ad
 * engine, while the start count is read from a key-value store on first request and written back
 * there.
 */
package unnamed;

import android.app.Application;

/**
 * Facts about the app's launches that the reports and config requests carry: how many times the
 * app started (counted once per process, kept across launches), how many ad task rounds ended in
 * this launch (record), and whether the algorithm-predicted strategy was used.
 */
public final class AppLaunchStats {
    private static final String STORE = "ygsdk_app_launch";
    private static final String KEY_START_COUNT = "start_count";
    private static final AppLaunchStats INSTANCE = new AppLaunchStats();
    private volatile boolean algStrategyUsed;
    private volatile long operationCount;
    /**
     * -1 means the count has not been taken yet in this process; getStartCount replaces it on its
     * first successful call.
     */
    private long startCount = -1;

    private AppLaunchStats() {
    }

    public static AppLaunchStats getInstance() {
        return INSTANCE;
    }

    /** A position loaded with the algorithm-predicted strategy in this launch. */
    public void markAlgStrategyUsed() {
        algStrategyUsed = true;
    }

    public boolean isAlgStrategyUsed() {
        return algStrategyUsed;
    }

    /** The app ended a round of its ad tasks. */
    public void record() {
        operationCount++;
    }

    public long getOperationCount() {
        return operationCount;
    }

    /** The launches so far, this one included (0 before the SDK has a context). */
    public synchronized long getStartCount() {
        // Only the first successful call in a process reads and writes the store, so the stored
        // count grows by one per process however often this is asked. For example, a stored 4
        // makes this launch report 5 and store 5. Without an app context nothing is cached, so a
        // later call can still count the launch.
        if (startCount < 0) {
            Application app = AdSdkFacade.getAppContext();
            if (app == null) {
                return 0;
            }
            KeyValueStore store = new KeyValueStore(app, STORE);
            startCount = store.getLong(KEY_START_COUNT) + 1;
            store.putLong(KEY_START_COUNT, startCount);
        }
        return startCount;
    }
}
