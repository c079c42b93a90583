// Stand-in for the Pangle (CSJ) SDK's thread class, which the registry does not serve (its thread
// pool copy in com/bytedance/xj names it): a plain named Thread (README: Stand-ins).
package com.bytedance.sdk.component.thread.base;

public class NamedThread extends Thread {
    public NamedThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }
}
