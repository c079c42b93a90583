package com.bytedance.xj.w.xj.task;

/**
 * Stand-in for the Pangle SDK's internal task type (not served), which the thread-pool copies in
 * src/main/java/com/bytedance/xj name: only the priority levels they read.
 */
public interface Task {

    Priority2 getPriority();

    /** A task's priority; a larger value runs first. */
    enum Priority2 {
        LOW(0),
        NORMAL(1);

        private final int value;

        Priority2(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
