/*
 * Static helper that builds a WindowInsetsAnimation.Bounds from a start and an end set of insets.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public final class InsetsBoundsFactory {
    public static WindowInsetsAnimation.Bounds newBounds(Insets startInsets, Insets endInsets) {
        return new WindowInsetsAnimation.Bounds(startInsets, endInsets);
    }
}
