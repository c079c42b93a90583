package unnamed;

import org.eclipse.jgit.lib.ProgressMonitor;

/**
 * No-op ProgressMonitor; subclasses override only the callbacks they need, and cancellation is
 * never reported.
 */
public abstract class BaseProgressListener implements ProgressMonitor {

    @Override
    public void beginTask(String message, int level) {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void start(int totalTasks) {
    }

    @Override
    public void update(int completedWork) {
    }

    @Override
    public void endTask() {
    }
}
