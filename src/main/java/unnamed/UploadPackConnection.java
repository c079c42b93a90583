/*
 * Connects a JGit fetch client to an UploadPack server in the same process through two pairs of
 * piped streams. The constructor wires the pipes and starts a background thread that runs the
 * UploadPack built by the factory. It then gives the client ends to BasePackFetchConnection and
 * reads the advertised refs, so it returns only after the server thread has written them. The
 * thread closes its stream ends and the repository when it finishes. close shuts the client side
 * and waits for the thread.
 */
package unnamed;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.eclipse.jgit.errors.TransportException;
import org.eclipse.jgit.transport.BasePackFetchConnection;
import org.eclipse.jgit.transport.resolver.ServiceNotAuthorizedException;
import org.eclipse.jgit.transport.resolver.ServiceNotEnabledException;
import org.eclipse.jgit.internal.JGitText;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.transport.PackTransport;
import org.eclipse.jgit.transport.UploadPack;
import org.eclipse.jgit.transport.resolver.UploadPackFactory;

public class UploadPackConnection<C> extends BasePackFetchConnection {

    /**
     * Set in the constructor; close joins this thread and then sets the field to null, so a second
     * close skips the join.
     */
    public Thread uploadThread;

    public UploadPackConnection(final PackTransport packTransport,
                                final UploadPackFactory<C> factory,
                                final C req,
                                final Repository closer) throws TransportException {
        super(packTransport);
        PipedInputStream clientIn;
        PipedOutputStream serverOut;
        PipedInputStream clientOut;
        PipedOutputStream serverIn;
        try {
            clientIn = new PipedInputStream();
            serverOut = new PipedOutputStream(clientIn);
            // The client-to-server pipe gets a 2952-byte buffer instead of PipedInputStream's
            // default of 1024 bytes.
            clientOut = new PipedInputStream() {
                {
                    buffer = new byte[2952];
                }
            };
            serverIn = new PipedOutputStream(clientOut);
        } catch (IOException err) {
            // On pipe failure no thread exists to take the repository, so it is closed here before
            // the exception is thrown.
            closer.close();
            throw new TransportException(uri, JGitText.get().cannotConnectPipes, err);
        }

        uploadThread = new Thread("JGit-Upload-Pack") {
            @Override
            public void run() {
                try {
                    UploadPack rp = factory.create(req, closer);
                    // The server reads client requests from clientOut and writes replies to
                    // serverOut; the null third argument gives it no separate message stream.
                    rp.upload(clientOut, serverOut, null);
                } catch (ServiceNotEnabledException e) {
                } catch (ServiceNotAuthorizedException e) {
                } catch (IOException | RuntimeException e) {
                    // Not-enabled and not-authorized errors end the thread silently; other IO and
                    // runtime errors are only printed.
                    e.printStackTrace();
                } finally {
                    // Closing the server ends lets the client side see end of stream; the thread
                    // also owns the repository and closes it last.
                    try {
                        clientOut.close();
                    } catch (IOException e) {
                    }
                    try {
                        serverOut.close();
                    } catch (IOException e) {
                    }
                    closer.close();
                }
            }
        };
        uploadThread.start();

        init(clientIn, serverIn);
        readAdvertisedRefs();
    }

    @Override
    public void close() {
        super.close();
        try {
            if (uploadThread != null) {
                // Waits for the upload thread to finish after the client side is closed; an
                // interrupt during the wait is swallowed, and the field is cleared either way.
                uploadThread.join();
            }
        } catch (InterruptedException e) {
        } finally {
            uploadThread = null;
        }
    }

}
