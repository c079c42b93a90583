/*
 * JGit transport that serves a single fetch from a supplied input stream and rejects every push.
 * openFetch wraps the stream in a PacketReader and then drops its own reference, so a second fetch
 * fails. close only closes the stream if no fetch has taken it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jgit.errors.NotSupportedException;
import org.eclipse.jgit.errors.TransportException;
import org.eclipse.jgit.transport.Transport;
import org.eclipse.jgit.transport.URIish;

public class StreamTransport extends Transport implements PackSource
{
    /**
     * Becomes null once a fetch has taken the stream or close has run.
     */
    public InputStream inputStream;

    public StreamTransport(TransportContext transportContext, URIish uri, InputStream inputStream) {
        super(transportContext, uri);
        this.inputStream = inputStream;
    }

    @Override // org.eclipse.jgit.transport.Transport
    public PushConnection openPush() throws NotSupportedException {
        throw new NotSupportedException(ErrorMessages.getInstance().pushNotSupported);
    }

    @Override // org.eclipse.jgit.transport.Transport
    public FetchConnection openFetch() throws TransportException {
        InputStream stream = this.inputStream;
        if (stream == null) {
            // Reached on a second fetch, or on a fetch after close.
            throw new TransportException(this.uri, ErrorMessages.getInstance().onlyOneFetchSupported);
        }
        try {
            return new PacketReader(this, stream);
        } finally {
            // Cleared in finally, so the stream is never handed out twice, even if the
            // PacketReader constructor throws.
            this.inputStream = null;
        }
    }

    @Override // org.eclipse.jgit.transport.Transport
    public void close() {
        InputStream inputStream = this.inputStream;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // An IOException from close is dropped, and the finally block still clears the
                // field.
                return;
            } finally {
                this.inputStream = null;
            }
        }
    }
}
