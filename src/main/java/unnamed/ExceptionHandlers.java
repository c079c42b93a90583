package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static convenience methods that serve the {@code UncaughtExceptionHandler} lifecycle.
 */
@GwtIncompatible
public final class ExceptionHandlers {
    /**
     * Returns a default {@code UncaughtExceptionHandler} for use in applications. The default handler:
     *
     * <ul>
     * <li>logs an error message describing the uncaught exception to a {@link Logger}
     * <li>calls {@link Runtime#exit} with status 1
     * </ul>
     *
     * @return the default handler
     */
    public static Thread.UncaughtExceptionHandler createExitingHandler() {
        // Binds the handler to the current JVM runtime; the public constructor accepts another
        // Runtime, for example in tests.
        return new ExitingExceptionHandler(Runtime.getRuntime());
    }

    @VisibleForTesting
    public static final class ExitingExceptionHandler implements Thread.UncaughtExceptionHandler {
        public static final java.util.logging.Logger logger  =
          java.util.logging.Logger.getLogger(ExitingExceptionHandler.class.getName());

        public final Runtime runtime;

        public ExitingExceptionHandler(Runtime runtime) {
            this.runtime = runtime;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            try {
                logger.log(
                  Level.SEVERE,
                  String.format(Locale.ROOT, "Caught an exception in %s.  Shutting down.", t),
                  e);
            } catch (Throwable errorInLogging) {
                // If logging fails, print the messages of both exceptions to stderr.
                try {
                    System.err.println(e.getMessage());
                    System.err.println(errorInLogging.getMessage());
                } catch (Throwable errorInPrinting) {
                    // Exit happens before the rethrow, so a failure while printing to stderr does
                    // not skip shutdown; the throw is reached only if exit returns.
                    runtime.exit(1);
                    throw errorInPrinting;
                }
            }
            // Both the logged path and the stderr fallback end here with exit status 1.
            runtime.exit(1);
        }
    }

}
