/*
 * Declares two per-view checks, visibility and whether clicks are allowed, so callers can test
 * views through one object without knowing how each answer is reached.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {
    /**
     * Returns whether the given view is considered to be visible
     *
     * @param view
     *            the view to test
     * @return true, if the view is considered to be visible
     */
    boolean isViewVisible(View view);

    /**
     * Returns whether the different kinds of click events are allowed on the
     * given view
     *
     * @param view
     *            the view to test
     * @return true, if the view might receive clicks
     */
    boolean isViewClickable(View view);
}
