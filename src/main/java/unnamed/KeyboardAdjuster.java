/*
 * Resizes the activity's first content view to fit the space left by the soft keyboard. A global
 * layout listener compares the visible window height with the last one seen and, on a change, sets
 * the child's layout height and requests a layout; removeLayoutListener detaches it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;

public class KeyboardAdjuster {
    public final FrameLayout contentLayout;
    public View contentChild;
    public FrameLayout.LayoutParams contentChildParams;
    public int lastUsableHeight;

    /**
     * Field initializers run before the constructor body, so the listener exists when the
     * constructor registers it.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = KeyboardAdjuster.this::adjustForKeyboard;

    public KeyboardAdjuster(Activity activity) {
        contentLayout = activity.findViewById(android.R.id.content);
        // The content view must already hold a child, or the next line fails on null.
        contentChild = contentLayout.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        contentChildParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    public final int computeUsableHeight() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public void removeLayoutListener() {
        if (globalLayoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
    }

    public final void adjustForKeyboard() {
        int usableHeightNow = computeUsableHeight();
        // lastUsableHeight starts at 0, so the first layout pass always sets the height.
        if (usableHeightNow != lastUsableHeight) {
            int usableHeightSansKeyboard = contentLayout.getMeasuredHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // a shrink of more than a quarter of the height is taken as the keyboard being shown
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // For a measured height of 2000 and a visible height of 1200, the difference 800
                // exceeds 500, so the height becomes 1200 plus the status bar height.
                contentChildParams.height = usableHeightSansKeyboard - heightDifference + BarUtils.getStatusBarHeight();
            } else {
                contentChildParams.height = usableHeightSansKeyboard;
            }
            contentChild.requestLayout();
            lastUsableHeight = usableHeightNow;
        }
    }
}
