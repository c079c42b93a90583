// Stand-in for the Pangle (CSJ) SDK's obfuscated logger com.bytedance.sdk.component.utils.pl_2,
// which the registry does not serve. Its debug log is off, so it records nothing (README:
// Stand-ins).
package com.bytedance.sdk.component.utils;

public final class pl_2 {
    private pl_2() {
    }

    public static void xj(Throwable throwable) {
    }
}
