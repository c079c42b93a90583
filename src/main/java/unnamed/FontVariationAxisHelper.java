/*
 * Creates a platform font variation axis from a tag and a style value.
 */
package unnamed;

import android.graphics.fonts.FontVariationAxis;

public final class FontVariationAxisHelper {
    public static FontVariationAxis createAxis(String tag, float styleValue) {
        return new FontVariationAxis(tag, styleValue);
    }
}
