// Stand-in for FreeReflection (me.weishu.reflection), which the registry does not serve: unseal
// answers success, 0, without doing anything (README: Stand-ins).
package me.weishu.reflection;

import android.content.Context;

public final class Reflection {
    private Reflection() {
    }

    public static int unseal(Context context) {
        // FreeReflection's unseal exempts the app from Android's hidden-API restrictions, but this
        // one changes nothing, so those restrictions stay in force.
        return 0;
    }
}
