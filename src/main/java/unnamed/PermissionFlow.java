/*
 * Keeps at most one tip toast so that the next hideTip call can cancel it.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;

/** The tip shown while a runtime permission is asked for. */
public class PermissionFlow {
    private Toast toast;

    public void showTip(String tip) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || tip == null) {
            return;
        }
        // A new tip replaces the reference without cancelling the earlier toast, so hideTip
        // cancels only the latest one.
        toast = Toast.makeText(activity, tip, Toast.LENGTH_LONG);
        toast.show();
    }

    public void hideTip() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
