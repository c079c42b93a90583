// Stand-in for Alipay's security RPC client (com.alipay.android.phone.mrpc.core, obfuscated in the
// SDK), which the registry does not serve: no service is reached (README: Stand-ins).
package com.alipay.android.phone.mrpc.core;

/** The RPC client: a(service, config) makes a service proxy. */
public interface w {
    <T> T a(Class<T> service, aa config);
}
