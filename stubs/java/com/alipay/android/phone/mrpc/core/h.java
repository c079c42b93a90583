// Stand-in for Alipay's security RPC client (com.alipay.android.phone.mrpc.core, obfuscated in the
// SDK), which the registry does not serve: no service is reached (README: Stand-ins).
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

public class h implements w {
    public h(Context context) {
    }

    /** No RPC service: there is no proxy for any service (null). */
    @Override
    public <T> T a(Class<T> service, aa config) {
        return null;
    }
}
