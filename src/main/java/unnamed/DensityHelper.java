/*
 * Uses the system display metrics, not an activity's. For example, at density 2.75, 10dp gives
 * round(27.5) = 28 px, and 28 px gives round(10.18) = 10 dp.
 */
package unnamed;

import android.content.res.Resources;

/** Converts between dp and pixels with the screen's density. */
public final class DensityHelper {
    private DensityHelper() {
    }

    public static int toPixels(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int toDip(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
