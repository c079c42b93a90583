/*
 * Supplies the session and app-info values crash reports share, through two small provider
 * interfaces. The session provider returns the ad engine's per-start session id, so crash reports
 * and ad reports of one app start carry the same id. The app-info provider builds a new JSON
 * object on each call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every crash report of the crash module copy shares: the session (this app start's, as the
 * ad engine's reports name it) and the app's version.
 */
public final class CrashGlobals {
    public interface SessionProvider {
        String getSessionId();
    }

    public interface AppInfoProvider {
        JSONObject getAppInfo();
    }

    private static final SessionProvider SESSION = ConfigHolder::getAppStartSessionId;

    /**
     * Gives an empty object before the SDK has a context, and an empty or partly filled one if the
     * package lookup throws.
     */
    private static final AppInfoProvider APP_INFO = () -> {
        JSONObject info = new JSONObject();
        Context context = AdSdkFacade.getAppContext();
        if (context == null) {
            return info;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("app_version", packageInfo.versionName);
            info.put("version_code", packageInfo.versionCode);
        } catch (Exception ignored) {
        }
        return info;
    };

    private CrashGlobals() {
    }

    public static SessionProvider getSessionProvider() {
        return SESSION;
    }

    public static AppInfoProvider getAppInfoProvider() {
        return APP_INFO;
    }
}
