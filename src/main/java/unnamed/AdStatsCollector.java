/*
 * Process-wide one-way switch: start turns it on, nothing turns it off, and the volatile flag lets
 * any thread see the change.
 */
package unnamed;

/** Counts the SDK's ad shows of this launch once it is started (the pools' show counters). */
public final class AdStatsCollector {
    private static final AdStatsCollector INSTANCE = new AdStatsCollector();
    private volatile boolean started;

    private AdStatsCollector() {
    }

    public static AdStatsCollector getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
