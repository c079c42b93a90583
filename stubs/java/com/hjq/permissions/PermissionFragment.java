// Stand-in for XXPermissions (com.hjq.permissions), which the registry does not serve: the types
// its callback copies in src/main/java/com/hjq name (README: Stand-ins).
package com.hjq.permissions;

import android.app.Fragment;

/** The fragment that asks for permissions; its own request logic is not rebuilt. */
public class PermissionFragment extends Fragment {
}
