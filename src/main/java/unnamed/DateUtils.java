/*
 * Compares year and day of year, each taken in its own Calendar in the default zone. For example,
 * 23:59 and 00:01 on the next day give false even though they are two minutes apart.
 */
package unnamed;

import java.util.Calendar;

/** Whether two times fall on the same day in the device's time zone. */
public final class DateUtils {
    private DateUtils() {
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
