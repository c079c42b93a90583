/*
 * show() only logs a warning naming the activity's simple class name, or null when no activity was
 * given; nothing is displayed.
 */
package com.talratra.guang.support.debug;

import android.app.Activity;

import unnamed.AdLogger;

/**
 * The maker's debug page (reached by reflection from DebugLauncher). The debug module is not
 * part of this source: show() only notes that.
 */
public class DebugPage {
    private final Activity activity;

    public DebugPage(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        AdLogger.warn("ygsdk_DEBUG", "debug page not built (" + (activity != null ? activity.getClass().getSimpleName() : null) + ")");
    }
}
