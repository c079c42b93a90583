/*
 * The fluent setters clamp their values: maxEvents is at least 1 and the delay at least 0. build
 * returns the same object.
 */
package unnamed;

/** How the statistics cache batches events: how many it holds before sending, and how long at most. */
public class StatCacheConfig {
    int maxEvents = 20;
    long maxDelayMillis = 30_000L;

    public StatCacheConfig maxEvents(int maxEvents) {
        // For example, maxEvents(0) stores 1, so a batch always holds at least one event.
        this.maxEvents = Math.max(1, maxEvents);
        return this;
    }

    public StatCacheConfig maxDelayMillis(long maxDelayMillis) {
        this.maxDelayMillis = Math.max(0L, maxDelayMillis);
        return this;
    }

    public int getMaxEvents() {
        return maxEvents;
    }

    public long getMaxDelayMillis() {
        return maxDelayMillis;
    }

    public StatCacheConfig build() {
        return this;
    }
}
