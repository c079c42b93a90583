/*
 * Keeps the PermissionFragment$2 it was built with as its only state, reachable through a public
 * final field.
 */
package com.hjq.permissions;

import unnamed.PermissionFragmentCallback;

public class PermissionFragmentCallbackImpl implements PermissionFragmentCallback {
    /**
     * Final and set once from the constructor argument.
     */
    public final PermissionFragment$2 permissionFragment;

    public PermissionFragmentCallbackImpl(PermissionFragment$2 permissionFragment) {
        this.permissionFragment = permissionFragment;
    }
}
