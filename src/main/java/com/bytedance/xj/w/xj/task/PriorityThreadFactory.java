/*
 * Thread factory that names each new thread from a prefix and a counter, makes it non-daemon and
 * sets its Java priority from the factory's Priority2. The static pool counter is shared by all
 * factories, so each factory's prefix carries a distinct number. The thread counter belongs to one
 * factory and numbers its threads from 1.
 */
package com.bytedance.xj.w.xj.task;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.base.NamedThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;
    public final Task.Priority2 priority;

    public PriorityThreadFactory(Task.Priority2 priority, String name) {
        this.priority = priority;
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        if (TextUtils.isEmpty(name)) {
            namePrefix = "ttdefault-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        } else {
            // The name is joined to the pool number with no separator: name "io" and pool number 3
            // give the prefix "io3-thread-".
            namePrefix = name + poolNumber.getAndIncrement() + "-thread-";
        }

    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The first thread of that factory is then named "io3-thread-1", the next "io3-thread-2".
        Thread t = new NamedThread(group, runnable,
                namePrefix + threadNumber.getAndIncrement(),
                0L);
        if (t.isDaemon())
            t.setDaemon(false);

        // LOW maps to MIN_PRIORITY. Any other priority gives 3 when the inherited priority is not
        // NORM_PRIORITY, and keeps 5 otherwise.
        if (priority != null && priority.getValue() == Task.Priority2.LOW.getValue()) {
            t.setPriority(Thread.MIN_PRIORITY);
        } else if (t.getPriority() != Thread.NORM_PRIORITY) {
            // 继承的优先级不是默认值时降为 3
            t.setPriority(3);
        } else {
            t.setPriority(Thread.NORM_PRIORITY);
        }

        return t;
    }
}
