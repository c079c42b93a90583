/*
 * Holds a main-thread Handler for posting work back to the UI, and starts background threads on
 * request.
 */
package com.torrerix.component.util.Ding;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

public final class NTUtil {
    @NotNull
    public static final NTUtil INSTANCE = new NTUtil();
    @NotNull
    private static final Handler handler = new Handler(Looper.getMainLooper());
    @NotNull
    private static final Thread thread = new Thread("MineNetThread");

    private NTUtil() {
    }

    @NotNull
    public final Handler getHandler() {
        return handler;
    }

    public final void getFromNet() {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                NTUtil.getFromNetTask();
            }
        };
        new Thread(runnable, "New").start();
        // A Thread can be started only once, so a second call to getFromNet throws
        // IllegalThreadStateException here.
        thread.start();
    }

    // Body of the "New" thread; does nothing yet.
    private static final void getFromNetTask() {
    }
}
