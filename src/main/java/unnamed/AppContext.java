/*
 * Holds the Application passed to init for app-wide use. getContext throws until init has run.
 * isEnabled is true only when both flags are set.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AppContext {

    public static Application sApplication;

    public static boolean sInitFlag = false;

    public static boolean ad_config_debug = false;

    public static void init(Application context, boolean debug) {
        sApplication = context;
        // Takes the logger's debug state at init time, so a later change in the logger does not
        // update it.
        sInitFlag = AdLogger.isDebugEnabled();
        ad_config_debug = debug;
        AdSdkFacade.appContext = context;
    }

    public static Context getContext() {
        if (sApplication != null) {
            return sApplication.getApplicationContext();
        }
        throw new IllegalStateException("please init first");
    }

    /**
     * 是否可用
     */
    public static boolean isEnabled() {
        return sInitFlag && ad_config_debug;
    }


}
