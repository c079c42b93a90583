/*
 * Loads the saved ad material record on a worker thread, so start-up does not wait for it.
 */
package unnamed;

import android.app.Application;

/** At start, the saved material record and the duplicate-material day are loaded. */
public final class AppStartupHelper {
    private AppStartupHelper() {
    }

    public static void init(Application application) {
        AsyncRunner.execute(() -> AdMaterialRecord.getInstance().load());
    }
}
