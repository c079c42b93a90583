/*
 * Abstract base for one custom-source ad task. Subclasses must implement load and show, and may
 * override getEcpm.
 */
package unnamed;

import android.app.Activity;

/**
 * One ad task of a custom source. load reports through the request's listener (onAdLoaded or
 * onAdFailed); show shows the loaded ad and reports its show events the same way.
 */
public abstract class TaskState {
    public abstract void load(TaskResult request);

    public abstract void show(Activity activity);

    /** The task's own eCPM, or -1 when it has none (the strategy's eCPM is then used). */
    public double getEcpm() {
        // Default for subclasses that report no price of their own.
        return -1;
    }
}
