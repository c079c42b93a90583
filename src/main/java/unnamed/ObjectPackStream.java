/*
 * Writes a Git pack: every byte goes to the wrapped stream and into a message digest, while a
 * running byte count supplies pack offsets. writePackHeader must come first. It writes the 12-byte
 * header and reads whether the PackWriter wants offset deltas. writeObject then hands each object
 * to the PackWriter, which calls back into writeHeader and write. Bulk writes are cut into 128 KiB
 * pieces, and cancellation is checked each time the count passes the next progress threshold.
 * getDigest finishes the digest once all data is written.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

import org.eclipse.jgit.internal.storage.pack.ObjectToPack;
import org.eclipse.jgit.internal.storage.pack.PackWriter;

public final class ObjectPackStream extends OutputStream {

    public static final int CHUNK_SIZE = 128*1024;

    public final ProgressListener progressMonitor;
    public final OutputStream out;
    public final MessageDigest digest;
    public final PackWriter packWriter;
    public final byte[] header;
    public final byte[] buffer;
    public long bytesWritten;
    public long nextProgressUpdate;
    public boolean useOffsetDelta;

    public ObjectPackStream(final ProgressListener progress,
                            final OutputStream stream, final PackWriter writer) {
        digest = DigestProvider.newMessageDigest();
        // 32 bytes holds the longest type-and-size encoding of a long, 10 bytes, plus a 20-byte
        // base id.
        header = new byte[32];
        // The 64 KiB buffer is handed to callers through getBuffer.
        buffer = new byte[65536];
        progressMonitor = progress;
        out = stream;
        packWriter = writer;
        nextProgressUpdate = CHUNK_SIZE;
    }

    // Writes the delta base offset at position p and returns the position after it.
    public static final int encodeDeltaOffset(long ofs, byte[] buf, int p) {
        int n;
        int k = (n = offsetLength(ofs)) + p;
        buf[--k] = (byte) (ofs & 0x7F);
        while ((ofs >>>= 7) != 0) {
            buf[--k] = (byte) (0x80 | (--ofs & 0x7F));
        }
        return n + p;
    }

    /**
     * The first byte holds the type in bits 4 to 6 and the low 4 bits of the length. Further 7-bit
     * groups follow least significant first, and every byte except the last has the high bit set.
     * For example, len 100 and type 3 give 0xB4 0x06.
     */
    public static final int encodeTypeAndSize(long len, int type, byte[] buf) {
        byte b = (byte) (type << 4 | (len & 0xF));
        len >>>= 4;
        int n = 0;
        while (len != 0) {
            buf[n++] = (byte) (b | 0x80);
            b = (byte) (len & 0x7F);
            len >>>= 7;
        }
        buf[n++] = b;
        return n;
    }

    /**
     * The decrement mirrors encodeDeltaOffset. For example, ofs 128 gives 2 and ofs 127 gives 1.
     */
    public static final int offsetLength(long ofs) {
        int n = 1;
        while ((ofs >>>= 7) != 0) {
            ofs--;
            n++;
        }
        return n;
    }

    public void updateProgress() {
        progressMonitor.update(1);
    }

    public final void writeObject(final ObjectToPack object) throws IOException {
        packWriter.writeObject(this, object);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    public final void writeHeader(final ObjectToPack object, long packedSize)
            throws IOException {
        final ObjectToPack baseInPack;
        int n;
        // An offset delta, type 6, is written only when the base is already in this pack and
        // offset deltas are enabled. The offset counts back from the current position to the
        // base's start.
        if ((baseInPack = object.getDeltaBase()) != null && baseInPack.isWritten() & useOffsetDelta) {
            n = encodeTypeAndSize(packedSize, 6, header);
            n = encodeDeltaOffset(bytesWritten - baseInPack.getOffset(), header, n);
            write(header, 0, n);
        } else if (object.isDeltaRepresentation()) {
            n = encodeTypeAndSize(packedSize, 7, header);
            // Otherwise a delta, type 7, names its base by the 20-byte raw object id that follows
            // the size.
            object.getDeltaBaseId().copyRawTo(header, n);
            write(header, 0, n += 20);
        } else {
            n = encodeTypeAndSize(packedSize, object.getType(), header);
            write(header, 0, n);
        }
    }

    @Override
    public final void write(int b) throws IOException {
        // Single-byte writes update the count and digest but skip the progress and cancellation
        // check.
        bytesWritten++;
        out.write(b);
        digest.update((byte) b);
    }

    public final byte[] getDigest() {
        // MessageDigest.digest resets the digest, so a second call no longer covers the pack data.
        return digest.digest();
    }

    public final byte[] getBuffer() {
        return buffer;
    }

    public final long getBytesWritten() {
        return bytesWritten;
    }

    public final void writePackHeader(int version, long objectCount) throws IOException {
        System.arraycopy(DigestProvider.PACK_SIGNATURE, 0, header, 0, 4);
        ByteEncoder.encodeInt32(header, 4, version);
        // The object count is truncated to a 32-bit int in the header.
        ByteEncoder.encodeInt32(header, 8, (int) objectCount);
        write(header, 0, 12);
        useOffsetDelta = packWriter.isDeltaBaseAsOffset();
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = Math.min(len, CHUNK_SIZE);
            bytesWritten += n;
            if (nextProgressUpdate <= bytesWritten) {
                if (progressMonitor.isCancelled()) {
                    throw new IOException(DataHolder.getInstance().cancelledMessage);
                }
                else
                    nextProgressUpdate = bytesWritten + CHUNK_SIZE;
            }
            out.write(b, off, n);
            digest.update(b, off, n);
            off += n;
            len -= n;
        }
    }
}
