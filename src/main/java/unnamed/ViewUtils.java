/*
 * Null-safe visibility helpers. hide uses GONE, so the view also gives up its layout space.
 */
package unnamed;

import android.view.View;

public final class ViewUtils {
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
