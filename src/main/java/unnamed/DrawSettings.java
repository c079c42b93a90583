/*
 * Holds mutable drawing parameters as public fields, plus four integer mode constants from 0 to 3.
 */
package unnamed;

import androidx.annotation.ColorInt;

public class DrawSettings {
    public int size;
    public int radius;
    public int gap;
    public int padding;
    public int strokeWidth;
    public int alpha;
    public int rows;
    public int columns;
    public boolean filled;
    public boolean dashed;
    /**
     * Each entry is a packed ARGB color int.
     */
    @ColorInt public int[] palette;

    public static final int MODE_NONE = 0;
    public static final int MODE_OUTLINE = 1;
    public static final int MODE_FILL = 2;
    public static final int MODE_BOTH = 3;

}
