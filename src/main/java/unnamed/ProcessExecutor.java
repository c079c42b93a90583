package unnamed;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.eclipse.jgit.annotations.Nullable;
import org.eclipse.jgit.errors.CommandFailedException;
import org.eclipse.jgit.transport.URIish;
import org.eclipse.jgit.util.FS;

/**
 * Utility functions for executing commands over a remote session.
 */
public class ProcessExecutor {
    /**
     * Calculates the seconds left of a timeout.
     *
     * @param command          command being run, used in the error message
     * @param timeoutInSeconds total timeout
     * @param start            {@link System#nanoTime()} at which the timeout started
     * @return the remaining seconds, always positive
     * @throws CommandFailedException if no time is left
     */
    public static int remainingSeconds(String command, int timeoutInSeconds, long start)
            throws CommandFailedException {
        // The elapsed time is cut to whole seconds, so a part second is not charged: with a 10
        // second timeout and 3.9 seconds elapsed, 7 seconds remain.
        long elapsed = System.nanoTime() - start;
        int remaining = timeoutInSeconds - (int) TimeUnit.NANOSECONDS.toSeconds(elapsed);
        // Exit code 0 in the exception marks a timeout, since failures from the command itself
        // carry its non-zero exit value.
        if (remaining <= 0) {
            throw new CommandFailedException(0,
                    MessageFormat.format(DataHolder.get().commandTimedOut, command,
                            timeoutInSeconds));
        }
        return remaining;
    }

    /**
     * Execute a command over a remote session and return its standard output.
     *
     * @param uri                 Remote URI if needed by the command.
     * @param credentialsProvider credentials for the session, may be null
     * @param fs                  File System.
     * @param command             Command to run.
     * @param timeoutInSeconds    Timeout length; zero or less waits without limit.
     * @return the command's standard output
     * @throws IOException            Thrown if the executing the command failed.
     * @throws CommandFailedException is thrown if the command failed (return code was non-zero)
     *                                or timed out. The thrown exception contains stderr and the exit code
     */
    public static String execute(URIish uri, @Nullable DefaultCredentialsProvider credentialsProvider, FS fs,
                                 String command, int timeoutInSeconds) throws IOException, CommandFailedException {
        OutputCollector err = new OutputCollector();
        OutputCollector out = new OutputCollector();

        StreamPump serr = null;
        StreamPump sout = null;
        CommandFailedException failure = null;
        RemoteSession connection = null;
        Process process = null;
        String stdout = null;

        try {
            // Taken before the session is opened, so connecting counts against the same timeout
            // budget.
            long now = System.nanoTime();

            // The session takes the timeout in milliseconds; a value of zero or less stays zero or
            // less.
            connection = RemoteSessionFactory.getInstance().getSession(uri, credentialsProvider, fs,
                    timeoutInSeconds * 1000);
            int remaining = timeoutInSeconds;
            if (timeoutInSeconds > 0) {
                remaining = remainingSeconds(command, timeoutInSeconds, now);
            }
            process = connection.exec(command, remaining);

            // Recomputed after exec so the wait below gets only the time left; this throws if exec
            // used it all up.
            if (timeoutInSeconds > 0) {
                remaining = remainingSeconds(command, timeoutInSeconds, now);
            }
            // Make a thread to read from stderr
            serr = new StreamPump(process.getErrorStream(), err.getStream());
            // Both streams are drained on their own threads before waiting, so a full output pipe
            // cannot stall the process while waitFor blocks.
            serr.start();

            // Make a thread to read from stdout
            sout = new StreamPump(process.getInputStream(), out.getStream());
            sout.start();

            // Wait for the process, bounded by the remaining time if a timeout is set.
            boolean finished;
            try {
                if (timeoutInSeconds <= 0) {
                    process.waitFor();
                    finished = true;
                } else {
                    long timeout = remaining;
                    finished = process.waitFor(timeout, TimeUnit.SECONDS);
                }

                if (finished) {
                    stdout = out.toString();
                }
            } catch (InterruptedException ignored) {
                // treated like an unfinished process
            }
        } finally {
            // The pumps are finished before the collectors are read, so the error text and output
            // are complete.
            if (serr != null) {
                try {
                    serr.finish();
                } catch (InterruptedException se) {
                    // ignored
                }
            }
            if (sout != null) {
                try {
                    sout.finish();
                } catch (InterruptedException se) {
                    // ignored
                }
            }

            if (process != null) {
                try {
                    // exitValue throws IllegalThreadStateException while the process is still
                    // running, which is how an expired or interrupted wait is detected.
                    if (process.exitValue() != 0) {
                        failure = new CommandFailedException(process.exitValue(),
                                MessageFormat.format(DataHolder.get().commandFailed, command, err.toString()));
                    }
                    stdout = out.toString();
                } catch (IllegalThreadStateException e) {
                    // the process is still running: the timeout was hit
                    String errStr = MessageFormat.format(DataHolder.get().commandTimedOut, command, timeoutInSeconds);
                    failure = new CommandFailedException(0, errStr);
                }
                // Destroyed on every path, including after a normal exit.
                process.destroy();
            }
            err.close();
            out.close();

            if (connection != null) {
                RemoteSessionFactory.getInstance().releaseSession(connection);
            }
        }
        // Thrown only after cleanup, so the session is released and the process destroyed before
        // the caller sees the failure.
        if (failure != null) {
            throw failure;
        }
        return stdout;
    }
}
