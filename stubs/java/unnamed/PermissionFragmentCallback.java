// Stand-in for the XXPermissions (com.hjq.permissions; not served) callback type that the copy
// com/hjq/permissions/PermissionFragmentCallbackImpl implements: nothing shows its members (README: Stand-ins).
package unnamed;

public interface PermissionFragmentCallback {
}
