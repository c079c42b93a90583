// Stand-in for the XXPermissions (com.hjq.permissions; not served) callback type that the copy
// com/hjq/permissions/O8u3007oO8u300788 implements: nothing shows its members (README: Stand-ins).
package unnamed;

public interface PermissionFragmentCallback {
}
