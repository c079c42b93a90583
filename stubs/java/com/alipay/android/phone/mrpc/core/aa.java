// Stand-in for Alipay's security RPC client (com.alipay.android.phone.mrpc.core, obfuscated in the
// SDK), which the registry does not serve: no service is reached (README: Stand-ins).
package com.alipay.android.phone.mrpc.core;

/** The RPC config; a(url) sets the gateway address, which no service uses here. */
public class aa {
    public void a(String url) {
    }
}
