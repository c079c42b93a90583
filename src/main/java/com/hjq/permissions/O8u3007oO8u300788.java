package com.hjq.permissions;

import unnamed.PermissionFragmentCallback;

public class O8u3007oO8u300788 implements PermissionFragmentCallback {
    /**
     * Final and set once from the constructor argument.
     */
    public final PermissionFragment$2 O8〇oO8〇88;

    public O8u3007oO8u300788(PermissionFragment$2 permissionFragment) {
        this.O8〇oO8〇88 = permissionFragment;
    }
}
