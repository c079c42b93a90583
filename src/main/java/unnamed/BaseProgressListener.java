package unnamed;

/**
 * No-op ProgressListener; subclasses override only the callbacks they need, and cancellation is
 * never reported.
 */
public abstract class BaseProgressListener implements ProgressListener {

    @Override
    public void onMessage(String message, int level) {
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
    public void finish() {
    }
}
