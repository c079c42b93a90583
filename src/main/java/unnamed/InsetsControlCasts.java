/*
 * Casts an object to WindowInsetsAnimationControlListener, throwing ClassCastException for other
 * types.
 */
package unnamed;

import android.view.WindowInsetsAnimationControlListener;

public final class InsetsControlCasts {
    public static WindowInsetsAnimationControlListener asControlListener(Object value) {
        return (WindowInsetsAnimationControlListener) value;
    }
}
