/*
 * Base for runnable tasks that sort by their Priority2 value, higher values first; each gets an id
 * made of a random UUID plus the nanosecond clock.
 */
package com.bytedance.xj.w.xj.task;

import java.util.UUID;

/**
 * 优先级任务
 */
public abstract class PriorityTask implements Task, Comparable, Runnable {

    public String taskId = UUID.randomUUID().toString() + "-" + System.nanoTime();

    public Priority2 priority = Priority2.NORMAL;

    /**
     * 优先级比较
     */
    public int comparePriority(PriorityTask task) {
        // Order is reversed: a higher value returns -1, so an ascending sort puts it first; for
        // example, values 5 and 1 give -1.
        if (getPriority().getValue() < task.getPriority().getValue()) {
            return 1;
        } else if (getPriority().getValue() > task.getPriority().getValue()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a PriorityTask throws ClassCastException here.
        PriorityTask task = (PriorityTask) o;
        return comparePriority(task);
    }

    public Priority2 getPriority() {
        return priority;
    }

}
