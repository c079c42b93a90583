/*
 * Formats epoch milliseconds through DateFormatUtils, defaulting a null pattern. An empty pattern
 * is passed through unchanged.
 */
package unnamed;

/** A time as the reports write it ("yyyy-MM-dd HH:mm:ss" unless a pattern is given). */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long timeMillis, String pattern) {
        return DateFormatUtils.format(timeMillis, pattern != null ? pattern : "yyyy-MM-dd HH:mm:ss");
    }
}
