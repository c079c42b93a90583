/*
 * Process-wide singleton holding one volatile flag that records whether the stop notice is
 * showing. Binding a page clears that flag and calls the page's listener at once.
 */
package unnamed;

import android.app.Activity;

/** Whether the stop notice was shown, and the page a cancelled logout returns to. */
public final class StopDialogManager {
    private static final StopDialogManager INSTANCE = new StopDialogManager();
    private volatile boolean noticeShown;

    private StopDialogManager() {
    }

    public static StopDialogManager getInstance() {
        return INSTANCE;
    }

    public boolean isNoticeShown() {
        return noticeShown;
    }

    public void setNoticeShown(boolean shown) {
        noticeShown = shown;
    }

    /** The page the app returns to: its listener is told the app is usable again. */
    public void bindActivity(Activity activity, StopCallback listener) {
        // The flag is cleared before the listener runs, so a listener that checks isNoticeShown
        // sees false. The activity argument is not kept.
        noticeShown = false;
        if (listener != null) {
            listener.onResume();
        }
    }
}
