/*
 * Builds a new SimpleDateFormat on each call instead of sharing one, since that class is not
 * thread-safe; an invalid pattern throws IllegalArgumentException.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A time as text in a pattern, in the device's time zone. */
public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
