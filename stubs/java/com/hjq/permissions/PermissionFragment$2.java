// Stand-in for XXPermissions (com.hjq.permissions), which the registry does not serve: the types
// its callback copies in src/main/java/com/hjq name (README: Stand-ins).
package com.hjq.permissions;

/** The fragment's permission callback, by its compiled name; this$0 is its fragment. */
public final class PermissionFragment$2 {
    public final PermissionFragment this$0;

    public PermissionFragment$2(PermissionFragment fragment) {
        this.this$0 = fragment;
    }
}
