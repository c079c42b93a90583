/*
 * Adapts an OnPermissionCallback answer into the form onRequestPermissionsResult expects, for the
 * fragment reached as permissionFragment.this$0. Both callbacks build the names and the results
 * from the lists given at construction, not from the list passed in. Each call therefore reports
 * every stored permission in its stored order.
 */
package com.hjq.permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Forwards a permission outcome to the fragment's onRequestPermissionsResult with the request code
 * given at construction.
 */
public class PermissionResultForwarder implements OnPermissionCallback {
    public final ArrayList excludedPermissions;
    public final PermissionFragment$2 permissionFragment;
    public final ArrayList permissions;
    public final int requestCode;

    /**
     * The lists are kept by reference, so a change made to them before a callback shows up in its
     * result.
     */
    public PermissionResultForwarder(PermissionFragment$2 permissionFragment, ArrayList permissions, int requestCode, ArrayList excludedPermissions) {
        this.permissionFragment = permissionFragment;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.excludedPermissions = excludedPermissions;
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean all) {
        // A partial grant forwards nothing; only a full grant while the fragment is still added
        // does.
        if (all && this.permissionFragment.this$0.isAdded()) {
            int[] grantResults = new int[this.permissions.size()];
            // Every entry is 0, the platform's granted code, one per requested name in list order.
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            // toArray with a zero-length array lets the list allocate a String array of its own
            // size.
            this.permissionFragment.this$0.onRequestPermissionsResult(this.requestCode, (String[]) this.permissions.toArray(new String[0]), grantResults);
        }
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean never) {
        // Skipped once the fragment is detached; the array matches the names array index for
        // index.
        if (this.permissionFragment.this$0.isAdded()) {
            int[] grantResults = new int[this.permissions.size()];
            // -1 marks a permission found in the excluded list, 0 any other
            for (int i = 0; i < this.permissions.size(); i++) {
                // For example, permissions [A, B, C] with excluded [B] give [0, -1, 0], and an
                // empty excluded list gives all 0; PermissionUtils.containsPermission decides each
                // match.
                grantResults[i] = PermissionUtils.containsPermission(this.excludedPermissions, (String) this.permissions.get(i)) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            }
            this.permissionFragment.this$0.onRequestPermissionsResult(this.requestCode, (String[]) this.permissions.toArray(new String[0]), grantResults);
        }
    }
}
