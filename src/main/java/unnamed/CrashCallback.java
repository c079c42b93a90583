/*
 * Implementations receive an uncaught exception together with the time it was caught and its
 * thread; canHandle lets one decline a throwable.
 */
package unnamed;

/** A handler of uncaught Java exceptions in the crash module copy (CrashReporter is one). */
public interface CrashCallback {
    void uncaughtException(long uncaughtExceptionTime, Thread thread, Throwable throwable);

    boolean canHandle(Throwable throwable);
}
