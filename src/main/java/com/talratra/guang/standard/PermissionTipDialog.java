/*
 * Builds and shows an AlertDialog with a title, a message and two buttons, each running an
 * optional callback. It needs the activity it was made with to still be alive.
 */
package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/** A two-button dialog explaining why a permission is asked for. */
public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows title and tip; onPositive runs on "去设置", onNegative on "取消" (either may be null). */
    public void show(String title, String tip, Runnable onPositive, Runnable onNegative) {
        // Nothing shows for a null or finishing activity, and no callback runs then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog can't be cancelled, so back and outside touches don't close it; only a button
        // does, after running its callback.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(tip)
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    if (onPositive != null) {
                        onPositive.run();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (onNegative != null) {
                        onNegative.run();
                    }
                })
                .show();
    }
}
