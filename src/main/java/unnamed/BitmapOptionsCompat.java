/*
 * Writes the given color space into the options, so bitmaps decoded with those options prefer it.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/**
 * Sets android.graphics.BitmapFactory.Options.inPreferredColorSpace.
 */
public final class BitmapOptionsCompat {
    public static void setPreferredColorSpace(BitmapFactory.Options opts, ColorSpace cs) {
        opts.inPreferredColorSpace = cs;
    }
}
