// Stand-in for the Pangle (CSJ) SDK's obfuscated thread class com.bytedance.sdk.component.tf.u.w,
// which the registry does not serve: a plain named Thread (README: Stand-ins).
package com.bytedance.sdk.component.tf.u;

public class w extends Thread {
    public w(Runnable target, String name) {
        super(target, name);
    }
}
