package unnamed;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UncheckedIOException;

import org.eclipse.jgit.errors.TransportException;
import org.eclipse.jgit.transport.resolver.ServiceNotAuthorizedException;
import org.eclipse.jgit.transport.resolver.ServiceNotEnabledException;

public class ReceivePackTransport<C> extends org.eclipse.jgit.transport.O8u3007oO8u300788 {

    public Thread thread;

    /**
     * Two connected pipe pairs join this transport to a receive-pack running on its own thread.
     * Piped streams are meant to be read and written from different threads, because a single
     * thread can block on a full pipe.
     */
    public ReceivePackTransport(final LocalTransport local, final ReceivePackProvider<C> receivePack, final C req, final ConnectionCloser closer) throws TransportException {
        super(local);
        final PipedInputStream in;
        final PipedOutputStream out;
        final PipedInputStream sysIn;
        final PipedOutputStream sysOut;

        try {
            sysIn = new PipedInputStream();
            out = new PipedOutputStream(sysIn);
            in = new PipedInputStream();
            sysOut = new PipedOutputStream(in);
        } catch (IOException err) {
            // On a pipe setup failure the connection is closed before throwing, so it is not left
            // open.
            closer.close();
            final String uri = DataHolder.getInstance().pipeConnectionError;
            throw new TransportException(this.〇0o, uri, err);
        }

        thread = new Thread("JGit-Receive-Pack") {
            @Override
            public void run() {
                try {
                    // The thread reads what sysOut writes and writes into sysIn.
                    receivePack.create(req, closer).receive(in, out, System.err);
                } catch (ServiceNotEnabledException e) {
                    // Ignored.
                } catch (ServiceNotAuthorizedException e) {
                    // Ignored.
                } catch (IOException e) {
                    // This is rethrown on the worker thread, so it never reaches the constructor's
                    // caller.
                    throw new UncheckedIOException(e);
                } finally {
                    // Closing both ends in finally signals end of stream to the transport,
                    // whatever way receive ended.
                    try {
                        in.close();
                    } catch (IOException e) {
                    }

                    try {
                        out.close();
                    } catch (IOException e) {
                    }

                    closer.close();
                }
            }
        };

        // The reader thread is started before the transport is given its side of the pipes.
        thread.start();
        O〇80Oo0O(sysIn, sysOut);
        O〇〇〇o();
    }

    @Override
    public void close() {
        super.close();
        if (thread != null) {
            try {
                // Waits for receive-pack to finish. Nulling the field makes a second close skip
                // the join.
                thread.join();
            } catch (InterruptedException e) {
            } finally {
                thread = null;
            }
        }
    }
}
