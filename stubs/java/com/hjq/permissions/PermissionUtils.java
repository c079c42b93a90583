package com.hjq.permissions;

import java.util.Collection;

/**
 * Stand-in for XXPermissions' permission helpers (not served): only the look-up that the callback
 * copies in src/main/java/com/hjq call.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether the permission name is in the list. */
    public static boolean containsPermission(Collection<String> permissions, String permission) {
        return permissions != null && permissions.contains(permission);
    }
}
