// Stand-in for the Cocos Creator engine's Java side (com.cocos.lib), which the registry does not
// serve: the engine is not rebuilt (README: Stand-ins).
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public final class CocosHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CocosHelper() {
    }

    /** There is no game thread: the task runs on the main thread. */
    public static void runOnGameThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
