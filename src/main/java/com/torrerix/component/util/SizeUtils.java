/*
 * Converts between dp or sp and pixels using the display metrics of a context stored through
 * setApplicationContext, and keeps status and navigation bar heights for other code to read. All
 * state is static and shared across the process. Until a context is set, every conversion uses a
 * factor of 1, so dp, sp and px come out equal.
 */
package com.torrerix.component.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SizeUtils {
    @Nullable
    private static Context applicationContext = null;
    @NotNull
    public static final SizeUtils INSTANCE = new SizeUtils();
    /**
     * These heights are only stored here, and nothing in this class computes them. Both read 0
     * until their setters run.
     */
    private static int navigationBarHeight;
    private static int statusBarHeight;

    private SizeUtils() {
    }

    /**
     * Multiplies by density and truncates toward zero. Example: 10 dp at density 2.75 gives 27.5,
     * which becomes 27 px.
     */
    public final int dp2px(float $this$dp2px) {
        float displayMetrics;
        Context context = applicationContext;
        Resources resources = context == null ? null : context.getResources();
        DisplayMetrics displayMetrics2 = resources == null ? null : resources.getDisplayMetrics();
        if (displayMetrics2 != null) {
            displayMetrics = displayMetrics2.density;
        } else {
            // The fallback factor keeps the call from failing when no context has been set yet.
            // Pixel values then equal the input.
            displayMetrics = 1.0f;
        }
        return (int) ($this$dp2px * displayMetrics);
    }

    /**
     * Uses scaledDensity, which follows the user's font-size setting, rather than density.
     * Example: 14 sp at a scaledDensity of 3.0 gives 42 px.
     */
    public final int sp2px(float $this$sp2px) {
        float displayMetrics;
        Context context = applicationContext;
        Resources resources = context == null ? null : context.getResources();
        DisplayMetrics displayMetrics2 = resources == null ? null : resources.getDisplayMetrics();
        if (displayMetrics2 != null) {
            displayMetrics = displayMetrics2.scaledDensity;
        } else {
            displayMetrics = 1.0f;
        }
        return (int) ($this$sp2px * displayMetrics);
    }

    /**
     * Returns an unrounded float, so it does not exactly undo dp2px. Example: 27 px at density
     * 2.75 gives about 9.82 dp, not 10.
     */
    public final float px2dp(int $this$px2dp) {
        float displayMetrics;
        Context context = applicationContext;
        Resources resources = context == null ? null : context.getResources();
        DisplayMetrics displayMetrics2 = resources == null ? null : resources.getDisplayMetrics();
        if (displayMetrics2 != null) {
            displayMetrics = displayMetrics2.density;
        } else {
            displayMetrics = 1.0f;
        }
        return $this$px2dp / displayMetrics;
    }

    /**
     * Divides by scaledDensity and falls back to 1 like the other conversions. With a zero factor,
     * the division would give infinity or NaN rather than throw.
     */
    public final float px2sp(int $this$px2sp) {
        float displayMetrics;
        Context context = applicationContext;
        Resources resources = context == null ? null : context.getResources();
        DisplayMetrics displayMetrics2 = resources == null ? null : resources.getDisplayMetrics();
        if (displayMetrics2 != null) {
            displayMetrics = displayMetrics2.scaledDensity;
        } else {
            displayMetrics = 1.0f;
        }
        return $this$px2sp / displayMetrics;
    }

    /**
     * Computes the same value as dp2px under a separate JVM name, so both names can be called from
     * Java.
     */
    @JvmName(name = "SizeUtils_dp2px")
    public final int SizeUtils_dp2px(float $this$dp2px) {
        float displayMetrics;
        Context context = applicationContext;
        Resources resources = context == null ? null : context.getResources();
        DisplayMetrics displayMetrics2 = resources == null ? null : resources.getDisplayMetrics();
        if (displayMetrics2 != null) {
            displayMetrics = displayMetrics2.density;
        } else {
            displayMetrics = 1.0f;
        }
        return (int) ($this$dp2px * displayMetrics);
    }

    /**
     * Computes the same value as sp2px and is reachable by its own JVM name.
     */
    @JvmName(name = "SizeUtils_sp2px")
    public final int SizeUtils_sp2px(float $this$sp2px) {
        float displayMetrics;
        Context context = applicationContext;
        Resources resources = context == null ? null : context.getResources();
        DisplayMetrics displayMetrics2 = resources == null ? null : resources.getDisplayMetrics();
        if (displayMetrics2 != null) {
            displayMetrics = displayMetrics2.scaledDensity;
        } else {
            displayMetrics = 1.0f;
        }
        return (int) ($this$sp2px * displayMetrics);
    }

    @Nullable
    public final Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Every later conversion in the process reads whatever context was set last, and null restores
     * the factor of 1.
     */
    public final void setApplicationContext(@Nullable Context applicationContext2) {
        applicationContext = applicationContext2;
    }

    public final int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public final void setNavigationBarHeight(int i) {
        navigationBarHeight = i;
    }

    public final int getStatusBarHeight() {
        return statusBarHeight;
    }

    public final void setStatusBarHeight(int i) {
        statusBarHeight = i;
    }
}
