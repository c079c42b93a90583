/*
 * Keeps one static flag, written by the process lifecycle callbacks, that says whether the app is
 * in the foreground. register attaches the single instance once. isAppForeground reads the flag
 * from any thread through the volatile field.
 */
package com.talratra.guang.adcore.core.managers;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/** Follows the app process's lifecycle: whether the app is in the foreground. */
public final class ProcessLifecycleObserver implements DefaultLifecycleObserver {
    private static final ProcessLifecycleObserver INSTANCE = new ProcessLifecycleObserver();
    private static volatile boolean registered;
    private static volatile boolean foreground;

    private ProcessLifecycleObserver() {
    }

    /** Observes the process lifecycle (once; must run on the main thread). */
    public static void register() {
        if (registered) {
            return;
        }
        // The flag is set before the observer is added, so repeat calls return at once.
        registered = true;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(INSTANCE);
    }

    /**
     * Reports false until register has run and the first onStart has arrived.
     */
    public static boolean isAppForeground() {
        return foreground;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        foreground = true;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        foreground = false;
    }
}
