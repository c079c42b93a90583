package unnamed;

/** The SDK's clock (the device clock) and its day check. */
public final class TimeSync {
    private TimeSync() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isSameDay(long first, long second) {
        return DateUtils.isSameDay(first, second);
    }
}
