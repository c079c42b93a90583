/*
 * Static holder whose getter always returns the fixed three-second default. There is no setter.
 */
package unnamed;

/** How long the attribution waits for the device ids before it goes out without them. */
public final class TimeoutConfig {
    public static final long DEFAULT_TIMEOUT_MS = 3000L;

    private TimeoutConfig() {
    }

    public static long getTimeoutMillis() {
        return DEFAULT_TIMEOUT_MS;
    }
}
