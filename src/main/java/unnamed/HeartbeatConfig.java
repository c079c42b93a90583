/*
 * Keeps one process-wide heartbeat interval, 60 unless set, that any thread may set or read;
 * volatile makes a new value visible to readers on other threads.
 */
package unnamed;

/** The interval (seconds) of the host's heartbeat. */
public final class HeartbeatConfig {
    public static final int DEFAULT_INTERVAL = 60;
    private static final HeartbeatConfig INSTANCE = new HeartbeatConfig();
    private volatile int interval = DEFAULT_INTERVAL;

    private HeartbeatConfig() {
    }

    public static HeartbeatConfig getInstance() {
        return INSTANCE;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }
}
