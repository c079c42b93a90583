/*
 * Host apps extend this to supply ads for seven ad kinds, numbered 1 to 6 and 8. Every factory
 * returns null and priority loading is off by default, so a subclass overrides only what it
 * serves. Each factory receives the request and returns the task that will load and show that ad.
 */
package unnamed;

import android.content.Context;

/**
 * An ad source the host app plugs in (SdkParams custom sources): for each ad kind it creates a
 * task that loads and shows one ad. A kind it does not serve gives null.
 */
public abstract class CustomSource {
    /**
     * CustomSourceRegistry.get skips sources whose name is null and returns the first match, so
     * names should be non-null and unique.
     */
    public abstract String getSourceName();

    /** Highest-priority code positions load through the priority loader when this is true. */
    public boolean isPriorityLoadEnabled() {
        return false;
    }

    public TaskState createType1Ad(Context context, TaskResult request) {
        return null;
    }

    public TaskState createType2Ad(Context context, TaskResult request) {
        return null;
    }

    public TaskState createType3Ad(Context context, TaskResult request) {
        return null;
    }

    public TaskState createType4Ad(Context context, TaskResult request) {
        return null;
    }

    public TaskState createType5Ad(Context context, TaskResult request) {
        return null;
    }

    public TaskState createType6Ad(Context context, TaskResult request) {
        return null;
    }

    public TaskState createType8Ad(Context context, TaskResult request) {
        return null;
    }
}
