/*
 * Runs a callback once the needed runtime permissions are held, and otherwise shows a
 * PermissionRequestDialog through the activity's fragment manager. Every overload checks grants
 * with isGranted first. The single and list forms differ in how many dialogs they may show. The
 * NoDialog forms differ from the others only in passing false instead of true to the dialog.
 */
package com.torrerix.component.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.torrerix.component.dialog.PermissionRequestDialog

object PermissionUtil {

    fun isGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(currentActivity: FragmentActivity, permission: String, permissionTips: String,onGranted: () -> Unit) {
        // When the permission is already held, onGranted runs at once, on the calling thread, and
        // no dialog is created.
        if (isGranted(currentActivity, permission)) {
            onGranted()
        } else {
            PermissionRequestDialog(permission, permissionTips, true,onGranted).show(
                currentActivity.supportFragmentManager, "permission"
            )
        }
    }
    fun requestPermissionNoDialog(currentActivity: FragmentActivity, permission: String, permissionTips: String, onGranted: () -> Unit) {
        if (isGranted(currentActivity, permission)) {
            onGranted()
        } else {
            PermissionRequestDialog(permission, permissionTips, false,onGranted).show(
                currentActivity.supportFragmentManager, "permission"
            )
        }
    }

    fun requestPermission(currentActivity: FragmentActivity, permission: List<String>, permissionTips: String, onGranted: () -> Unit) {
        // 判断是否全部获取权限
        if (permission.all { isGranted(currentActivity, it) }) {
            onGranted()
        } else {
            // One dialog is shown for each permission still missing, all under the same tag and
            // each given the same onGranted, so how often that callback runs depends on the
            // dialogs. For example, with three permissions of which two are missing, two dialogs
            // are shown.
            permission.forEach {
                if (!isGranted(currentActivity, it)) {
                    PermissionRequestDialog(
                        it,
                        permissionTips,
                        true,
                        onGranted
                    ).show(
                        currentActivity.supportFragmentManager, "permission"
                    )
                }
            }
        }
    }

    fun requestPermissionNoDialog(currentActivity: FragmentActivity, permission: List<String>, permissionTips: String, onGranted: () -> Unit) {
        // 判断是否全部获取权限
        if (permission.all { isGranted(currentActivity, it) }) {
            onGranted()
        } else {
            permission.forEach {
                if (!isGranted(currentActivity, it)) {
                    PermissionRequestDialog(
                        it,
                        permissionTips,
                        false,
                        onGranted
                    ).show(
                        currentActivity.supportFragmentManager, "permission"
                    )
                }
            }
        }
    }
}
