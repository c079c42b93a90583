package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Forwards a permission outcome to the fragment's onRequestPermissionsResult with the request code
 * given at construction.
 */
public class u3007Ooo implements OnPermissionCallback {
    public final ArrayList 〇O8;
    public final PermissionFragment$2 〇o0〇o0;
    public final ArrayList O8〇oO8〇88;
    public final int 〇Ooo;

    public u3007Ooo(PermissionFragment$2 permissionFragment, ArrayList permissions, int requestCode, ArrayList excludedPermissions) {
        this.〇o0〇o0 = permissionFragment;
        this.O8〇oO8〇88 = permissions;
        this.〇Ooo = requestCode;
        this.〇O8 = excludedPermissions;
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean all) {
        // A partial grant forwards nothing; only a full grant while the fragment is still added
        // does.
        if (all && this.〇o0〇o0.this$0.isAdded()) {
            int[] grantResults = new int[this.O8〇oO8〇88.size()];
            // Every entry is 0, the platform's granted code, one per requested name in list order.
            Arrays.fill(grantResults, 0);
            this.〇o0〇o0.this$0.onRequestPermissionsResult(this.〇Ooo, (String[]) this.O8〇oO8〇88.toArray(new String[0]), grantResults);
        }
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean never) {
        // Skipped once the fragment is detached; the array matches the names array index for
        // index.
        if (this.〇o0〇o0.this$0.isAdded()) {
            int[] grantResults = new int[this.O8〇oO8〇88.size()];
            // -1 marks a permission found in the excluded list, 0 any other
            for (int i = 0; i < this.O8〇oO8〇88.size(); i++) {
                grantResults[i] = PermissionUtils.containsPermission(this.〇O8, (String) this.O8〇oO8〇88.get(i)) ? -1 : 0;
            }
            this.〇o0〇o0.this$0.onRequestPermissionsResult(this.〇Ooo, (String[]) this.O8〇oO8〇88.toArray(new String[0]), grantResults);
        }
    }
}
