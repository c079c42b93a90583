/*
 * Serves a push in-process by running a JGit receive-pack on a background thread, joined to this
 * push connection by two pairs of piped streams. The constructor wires the pipes, starts the
 * thread, hands the client ends to init, and then reads the advertised refs, which waits until the
 * thread writes them. The thread closes its pipe ends and the repository when it finishes, and
 * close waits for it.
 */
package unnamed;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UncheckedIOException;

import org.eclipse.jgit.errors.TransportException;
import org.eclipse.jgit.transport.resolver.ServiceNotAuthorizedException;
import org.eclipse.jgit.transport.resolver.ServiceNotEnabledException;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.transport.BasePackPushConnection;
import org.eclipse.jgit.transport.PackTransport;
import org.eclipse.jgit.transport.resolver.ReceivePackFactory;

public class ReceivePackTransport<C> extends BasePackPushConnection {

    public Thread thread;

    public ReceivePackTransport(final PackTransport local, final ReceivePackFactory<C> receivePack, final C req, final Repository closer) throws TransportException {
        super(local);
        final PipedInputStream in;
        final PipedOutputStream out;
        final PipedInputStream sysIn;
        final PipedOutputStream sysOut;

        try {
            // Data written to out arrives at sysIn, and data written to sysOut arrives at in, so
            // each side reads what the other writes.
            sysIn = new PipedInputStream();
            out = new PipedOutputStream(sysIn);
            in = new PipedInputStream();
            sysOut = new PipedOutputStream(in);
        } catch (IOException err) {
            // The repository is closed here because the thread that would close it is never
            // started.
            closer.close();
            final String uri = DataHolder.getInstance().field58;
            throw new TransportException(this.uri, uri, err);
        }

        thread = new Thread("JGit-Receive-Pack") {
            @Override
            public void run() {
                try {
                    // A disabled or unauthorized service ends the thread quietly; either way the
                    // finally block closes both server ends, so the client reads end of stream,
                    // and then closes the repository.
                    receivePack.create(req, closer).receive(in, out, System.err);
                } catch (ServiceNotEnabledException e) {
                    // Ignored.
                } catch (ServiceNotAuthorizedException e) {
                    // Ignored.
                } catch (IOException e) {
                    // Other I/O errors end only this thread; nothing passes them back to the
                    // constructor's caller.
                    throw new UncheckedIOException(e);
                } finally {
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

        // The thread must run before readAdvertisedRefs, which reads sysIn and would otherwise
        // wait on a pipe no one writes.
        thread.start();
        init(sysIn, sysOut);
        readAdvertisedRefs();
    }

    @Override
    public void close() {
        super.close();
        if (thread != null) {
            try {
                // Waits for the receive thread to finish; an interrupt only ends the wait, and the
                // field is cleared either way.
                thread.join();
            } catch (InterruptedException e) {
            } finally {
                thread = null;
            }
        }
    }
}
