/*
 * Keeps one offset between server and device time and adds it to every reading taken from
 * currentTimeMillis.
 */
package unnamed;

/** The SDK's clock (the device clock, set to the server's time once a server answer gives it) and its day check. */
public final class TimeSync {
    private static volatile long offset;

    private TimeSync() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    /** The server's time now (ms); 0 (no time in the answer) leaves the clock as it is. */
    public static void setTimeStamp(long serverTime) {
        if (serverTime > 0) {
            // Example: if the server says 1,000,000 while the device reads 990,000, the offset is
            // 10,000 and later readings run 10 s ahead of the device clock.
            offset = serverTime - System.currentTimeMillis();
        }
    }

    public static boolean isSameDay(long first, long second) {
        return DateUtils.isSameDay(first, second);
    }
}
