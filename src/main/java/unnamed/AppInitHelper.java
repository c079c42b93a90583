/*
 * Hands the application first to the utility library, then to the service registry, which creates
 * the SDK's core services.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** The SDK's first start-up step: the utility library gets the application. */
public final class AppInitHelper {
    private AppInitHelper() {
    }

    public static void init(Application application) {
        Utils.init(application);
        AppUtils2.init(application);
    }
}
