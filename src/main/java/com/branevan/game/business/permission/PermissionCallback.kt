/*
 * Receives one answer per permission request, with no per-permission detail.
 */
package com.branevan.game.business.permission

/** The answer to a permission request: true when every permission asked for is granted. */
interface PermissionCallback {
    fun onResult(allGranted: Boolean)
}
