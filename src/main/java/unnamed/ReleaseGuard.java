package unnamed;

import androidx.annotation.NonNull;

/**
 * Guards a resource against use after release, optionally recording where it was released.
 */
public abstract class ReleaseGuard {
    /**
     * Whether to record a stack trace when the resource is released.
     */
    public static final boolean DEBUG = false;

    /**
     * @return an instance, with debugging enabled or disabled based on debug.
     */
    @NonNull
    public static ReleaseGuard create() {
        // DEBUG is a compile-time false, so only FlagGuard is ever created unless the constant is
        // changed.
        if (DEBUG) {
            return new ThrowingGuard();
        } else {
            return new FlagGuard();
        }
    }

    public static class ThrowingGuard extends ReleaseGuard {
        public volatile RuntimeException releaseTrace;

        @Override
        public void checkReleased() {
            if (releaseTrace != null) {
                throw new IllegalStateException("Already released", releaseTrace);
            }
        }

        @Override
        public void setReleased(boolean released) {
            if (released) {
                // The exception is created here so its stack trace records where the release
                // happened; later failures carry it as their cause.
                releaseTrace = new RuntimeException("Released");
            } else {
                // Passing false clears the mark, so the guard can be reused.
                releaseTrace = null;
            }
        }
    }

    public static class FlagGuard extends ReleaseGuard {
        /**
         * Volatile so a release on one thread is seen by checks on other threads.
         */
        public volatile boolean released;

        @Override
        public void checkReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
    }

    /**
     * Checks whether the resource is marked released and throws if so.
     */
    public abstract void checkReleased();

    /**
     * Sets whether the resource has been released.
     */
    public abstract void setReleased(boolean released);

    public ReleaseGuard() {
    }
}
