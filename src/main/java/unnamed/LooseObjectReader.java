/*
 * Parses Git loose objects from a compressed byte stream in two header forms: a zlib stream whose
 * inflated text starts with a type, a decimal size and a NUL, or a varint header of type and size
 * followed by zlib data. openLooseObject reads the header, then either inflates the whole body
 * into a SmallObject or, when a file path is given and the size reaches the cursor's threshold,
 * returns a LooseFileObject that parses the same header again in openStream. checkInflaterEnd
 * verifies the stream ends exactly after the declared content, and openLimitedInflater runs that
 * check on close for streamed reads. readObjectSize repeats the header parse to return only the
 * size.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

import org.eclipse.jgit.errors.CorruptObjectException;
import org.eclipse.jgit.errors.LargeObjectException;
import org.eclipse.jgit.errors.MissingObjectException;
import org.eclipse.jgit.internal.storage.file.FileObjectDatabase;
import org.eclipse.jgit.internal.storage.file.WindowCursor;
import org.eclipse.jgit.lib.AnyObjectId;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.util.IO;

/**
 * Reads the contents of loose objects.
 */
public class LooseObjectReader {

    /**
     * Buffer size, 8 KiB, shared by the BufferedInputStream and InflaterInputStream wrappers built
     * below.
     */
    public static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Loose object at or above the stream threshold, read from its file on demand.
     * <p>
     * The file is opened when {@link LoadedObject#openStream()} is called; the caller
     * must close the returned stream.
     */
    public static final class LooseFileObject extends LoadedObject {

        public final int type;

        public final long size;

        public final File file;

        public final ObjectId objectId;

        public final FileObjectDatabase database;

        /**
         * Construct a lazy file-backed loose object.
         *
         * @param type       the object type of the loaded object.
         * @param size       the decompressed size of the object.
         * @param file       file that backs the contents of the loose object.
         * @param objectId   identity of this object.
         * @param database   collection of objects.
         */
        public LooseFileObject(int type, long size, File file, AnyObjectId objectId, FileObjectDatabase database) {
            this.type = type;
            this.size = size;
            this.file = file;
            // Copied into an ObjectId so the stored id does not follow later changes to the
            // argument.
            this.objectId = objectId.copy();
            this.database = database;
        }

        @Override
        public boolean isLarge() {
            // Always true, which steers callers to openStream, since getCachedBytes cannot return
            // the contents.
            return true;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public long getSize() {
            return size;
        }

        @Override
        public byte[] getCachedBytes() throws LargeObjectException {
            // Contents are never held in memory by this class, so every request for the byte array
            // fails with this object's id.
            throw new LargeObjectException(objectId);
        }

        @Override
        public ObjectStream openStream()
          throws MissingObjectException, IOException {
            InputStream input;
            // Stays true until the ObjectStream is built, so the finally block closes the file on
            // any failure and leaves it open for the caller on success.
            boolean close = true;
            try {
                input = newBufferedStream(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                // A FileNotFoundException for a file that still exists signals another open error
                // and is rethrown; only a vanished file falls back to the database with the same
                // id and type.
                if (file.exists()) {
                    throw e;
                }

                // The file is gone; look the object up again in the database.
                return database.〇〇(objectId, type).openStream();
            }
            try {
                byte[] buf = new byte[64];
                // The 20-byte mark covers the 2 bytes read here plus up to 18 more for the varint
                // header, so reset can rewind to the start in either branch.
                input.mark(20);
                IO.readFully(input, buf, 0, 2);
                if (isZlibHeader(buf)) {
                    input.reset();
                    // The limited inflater counts decompressed bytes against size so close can
                    // verify the stream end; its first bytes are still the text header.
                    input = newBufferedStream(openLimitedInflater(input, size, objectId));
                    // Stops at the NUL, where read returns 0, or at end of stream, where it
                    // returns -1.
                    while ((input.read()) > 0) {
                        // Skip the text header up to its NUL terminator.
                    }
                } else {
                    // Only the varint length p is needed here; type and size were already taken
                    // when the object was first opened.
                    readFully(input, buf, 2, 18);
                    int c = buf[0] & 0xff;
                    int p = 1;
                    // Each byte with the high bit set is followed by another header byte, so p
                    // ends one past the last one.
                    while ((c & 0x80) != 0) {
                        c = buf[p++] & 0xff;
                    }
                    // Rewinds and skips exactly p bytes so the inflater starts on the first
                    // compressed byte.
                    input.reset();
                    IO.skipFully(input, p);
                    input = newBufferedStream(openLimitedInflater(input, size, objectId));
                }
                close = false;
                return new ObjectStream.SimpleObjectStream(type, size, input);

            } finally {
                if (close) {
                    input.close();
                }
            }
        }
    }

    public static BufferedInputStream newBufferedStream(InputStream in) {
        return new BufferedInputStream(in, BUFFER_SIZE);
    }

    public static InflaterInputStream newInflaterStream(InputStream in, Inflater inf) {
        return new InflaterInputStream(in, inf, BUFFER_SIZE);
    }

    /**
     * Decodes an in-memory compressed object; with a null path the object is always inflated into
     * a byte array, or LargeObjectException is thrown when its size exceeds Integer.MAX_VALUE.
     */
    public static LoadedObject loadFromBytes(byte[] compressed, AnyObjectId objectId) throws IOException {
        try (WindowCursor cursor = new WindowCursor(null)) {
            return openLooseObject(new ByteArrayInputStream(compressed), null, objectId, cursor);
        }
    }

    /**
     * Checks a two-byte zlib header: compression method 8 with the top bit of the first byte
     * clear, and the big-endian 16-bit value a multiple of 31. For example 0x78 0x9C: 0x78 & 0x8F
     * = 0x08, and 0x789C = 30876 = 31 × 996, so it matches.
     */
    public static boolean isZlibHeader(byte[] buf) {
        return (buf[0] & 0x8F) == 0x08
          && ((((buf[0] & 0xFF) << 8) | (buf[1] & 0xFF)) % 31) == 0;
    }

    /**
     * Reads the header once to choose between a heap SmallObject and a lazy LooseFileObject;
     * ZipException from inflation is rethrown as CorruptObjectException with the original as its
     * cause.
     */
    public static LoadedObject openLooseObject(InputStream compressed, File path, AnyObjectId objectId, WindowCursor curs)
      throws IOException {
        try {
            InputStream input = newBufferedStream(compressed);
            // Marked so that either header form can rewind after peeking at up to 20 bytes.
            input.mark(20);

            byte[] hdr = new byte[64];
            IO.readFully(input, hdr, 0, 2);

            if (isZlibHeader(hdr)) {
                // Standard compressed loose object, examine the first block
                // to determine the real type and the logical size of the
                // object.
                //
                input.reset();
                Inflater inf = curs.〇〇O8〇0〇();
                InflaterInputStream inflater = newInflaterStream(input, inf);
                // Inflates up to 64 bytes, enough for the text header and possibly the start of
                // the content; the readFully below returns a short count at end of stream instead
                // of failing.
                int avail = readFully(inflater, hdr, 0, hdr.length);
                if (avail < 5)
                    throw new CorruptObjectException(objectId, DataHolder.getInstance().headerTooShort);

                MutableIndex ptr = new MutableIndex();
                // parseType and parseDecimal advance ptr through hdr, leaving ptr.index on the
                // byte that must be the NUL terminator.
                int type = DigestProvider.parseType(objectId, hdr, (byte) ' ', ptr);
                long size = ByteStrings.parseDecimal(hdr, ptr.index, ptr);
                if (size < 0)
                    throw new CorruptObjectException(objectId, DataHolder.getInstance().invalidObjectSize);
                if (hdr[ptr.index++] != 0)
                    throw new CorruptObjectException(objectId, DataHolder.getInstance().missingNullTerminator);

                // Without a file the body must fit one byte array, so sizes above
                // Integer.MAX_VALUE fail; with a file, sizes at or above the value of curs.O〇〇〇o()
                // become a LooseFileObject that reads the file again on demand.
                if (path == null) {
                    if (Integer.MAX_VALUE < size) {
                        LargeObjectException loe = new LargeObjectException.ExceedsByteArrayLimit();
                        loe.setObjectId(objectId);
                        throw loe;
                    }
                } else if (size >= curs.O〇〇〇o()
                  && path != null) {
                    return new LooseFileObject(type, size, path, objectId,
                      curs.〇8O0〇08OO);
                }

                // Counts content bytes already inflated along with the header. For example, "blob
                // 3" plus the NUL is 7 bytes, so ptr.index is 7; with avail 10, extra is 3 and
                // nothing more is read.
                int extra = avail - ptr.index;
                byte[] data = new byte[(int) size];
                if (extra > 0)
                    System.arraycopy(hdr, ptr.index, data, 0, extra);

                // Read the remaining content, then check that the stream ends there.
                //
                IO.readFully(inflater, data, extra, data.length
                  - extra);
                // hdr is reused as scratch space, since its header bytes are no longer needed.
                checkInflaterEnd(input, inf, objectId, hdr);
                return new LoadedObject.SmallObject(type, data);
            }

            // Reads up to 18 more bytes, 20 in all, staying within the mark; fewer are accepted at
            // end of stream.
            readFully(input, hdr, 2, 18);

            // Other header form: the type sits in bits 4-6 of the first byte and the
            // size is a base-128 varint whose lowest 4 bits come from that byte.
            //
            int c = hdr[0] & 0xff;
            // For example, bytes 0x95 0x02 give type (0x95 >> 4) & 7 = 1 and a starting size of
            // 0x95 & 15 = 5. The set high bit pulls in 0x02, adding 2 << 4 = 32, so size is 37
            // with p = 2.
            int type = (c >> 4) & 7;
            long size = c & 15;
            int shift = 4;
            int p = 1;
            while ((c & 0x80) != 0) {
                c = hdr[p++] & 0xff;
                size += ((long) (c & 0x7f)) << shift;
                shift += 7;
            }

            // Only types 1 to 4 pass; the other values of those three bits (0, 5, 6, 7) are
            // reported as corrupt.
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                default:
                    throw new CorruptObjectException(objectId, DataHolder.getInstance().invalidObjectType);
            }

            if (path == null) {
                if (Integer.MAX_VALUE < size) {
                    LargeObjectException loe = new LargeObjectException.ExceedsByteArrayLimit();
                    loe.setObjectId(objectId);
                    throw loe;
                }
            } else if (size >= curs.O〇〇〇o()
              && path != null) {
                return new LooseFileObject(type, size, path, objectId,
                  curs.〇8O0〇08OO);
            }

            // Rewinds and skips the p header bytes so the inflater sees only the compressed body.
            input.reset();
            IO.skipFully(input, p);
            Inflater inf = curs.〇〇O8〇0〇();
            InflaterInputStream inflater = newInflaterStream(input, inf);

            // The whole body is inflated here, unlike the zlib branch, which had already inflated
            // part of it into hdr.
            byte[] data = new byte[(int) size];
            IO.readFully(inflater, data, 0, data.length);
            checkInflaterEnd(input, inf, objectId, hdr);
            return new LoadedObject.SmallObject(type, data);
        } catch (ZipException dfe) {
            CorruptObjectException coe = new CorruptObjectException(objectId, DataHolder.getInstance().corruptStream);
            coe.initCause(dfe);
            throw coe;
        }
    }

    /**
     * Reads until cnt bytes have arrived or the stream ends, and returns the count actually read;
     * it never throws on a short stream, so callers check the count themselves.
     */
    public static int readFully(InputStream inf,
                                 byte[] dst,
                                 int p,
                                 int cnt)
      throws IOException {
        int n = 0;
        while (cnt > 0) {
            int r = inf.read(dst, p, cnt);
            if (r < 0) {
                break;
            }
            n += r;
            p += r;
            cnt -= r;
        }
        return n;
    }

    /**
     * Confirms that the inflater has reached the end of the deflate stream and that no compressed
     * or decompressed bytes follow the declared content; hdr serves only as scratch and is
     * overwritten.
     */
    public static void checkInflaterEnd(InputStream input,
                                         Inflater inf,
                                         AnyObjectId objectId,
                                         byte[] hdr)
      throws IOException,
      CorruptObjectException {
        byte[] junk = hdr;

        // Verify no excess output from the inflater.
        //
        for (; ; ) {
            // Each pass either feeds more input and retries, breaks on a clean end, or throws.
            int n;
            try {
                n = inf.inflate(junk);
            } catch (DataFormatException dfe) {
                CorruptObjectException coe = new CorruptObjectException(objectId, DataHolder.getInstance().corruptStream);
                coe.initCause(dfe);
                throw coe;
            }
            if (n == 0) {
                if (inf.finished()) {
                    // Once the deflate stream has finished, leftover input in the inflater or any
                    // further byte from input means trailing data.
                    if (inf.getRemaining() != 0 || input.read() != -1) {
                        throw new CorruptObjectException(objectId, DataHolder.getInstance().corruptStream);
                    }
                    break;
                }

                // When the inflater needs input, a positive read is fed in and the loop retries;
                // end of input before the deflate stream finishes means the object is truncated.
                if (inf.needsInput()) {
                    n = input.read(junk);
                    if (n > 0) {
                        inf.setInput(junk, 0, n);
                        continue;
                    }
                    throw new CorruptObjectException(objectId, DataHolder.getInstance().corruptStream);
                }

                // Zero output while the inflater has neither finished nor needs input, as when it
                // asks for a preset dictionary, is treated as corrupt.
                throw new CorruptObjectException(objectId, DataHolder.getInstance().corruptStream);
            }
            // Any output at this point means more content than the declared size.
            throw new CorruptObjectException(objectId, DataHolder.getInstance().unexpectedInflateOutput);
        }
    }

    /**
     * Wraps input in an inflater taken from InflaterPool and counts decompressed bytes down from
     * length. close verifies the stream end only when all length bytes were read, and it always
     * returns the inflater to the pool before closing input.
     */
    public static InputStream openLimitedInflater(InputStream input,
                                                   long length, ObjectId objectId) {
        Inflater inf = InflaterPool.obtain();
        return new InflaterInputStream(input, inf) {
            public long remaining = length;
            public void close() throws IOException {
                try {
                    // in is the wrapped stream, so the check continues from where inflation
                    // stopped.
                    if (remaining <= 0) {
                        checkInflaterEnd(in, inf, objectId, new byte[64]);
                    }
                } finally {
                    InflaterPool.recycle(inf);
                    super.close();
                }
            }
            public int read(byte[] buf, int off, int len)
              throws IOException {
                try {
                    int n = super.read(buf, off, len);
                    if (n > 0)
                        remaining -= n;
                    return n;
                } catch (ZipException dfe) {
                    CorruptObjectException coe = new CorruptObjectException(objectId, DataHolder.getInstance().corruptStream);
                    coe.initCause(dfe);
                    throw coe;
                }
            }
        };
    }

    /**
     * Returns the declared size without inflating the body: the zlib form inflates only the first
     * 64 bytes, and the varint form reads only the header bytes, whose type bits are not checked.
     */
    public static long readObjectSize(InputStream compressed, AnyObjectId objectId, WindowCursor curs)
      throws IOException {
        try {
            InputStream input = newBufferedStream(compressed);
            input.mark(20);

            byte[] hdr = new byte[64];
            IO.readFully(input, hdr, 0, 2);
            if (isZlibHeader(hdr)) {
                input.reset();
                Inflater inf = curs.〇〇O8〇0〇();
                InflaterInputStream inflater = newInflaterStream(input, inf);
                int avail = readFully(inflater, hdr, 0, hdr.length);
                if (avail < 5)
                    throw new CorruptObjectException(objectId, DataHolder.getInstance().headerTooShort);

                MutableIndex ptr = new MutableIndex();
                // The returned type is unused; the call moves ptr past the type word so that
                // parseDecimal starts at the size.
                DigestProvider.parseType(objectId, hdr, (byte) ' ', ptr);
                long size = ByteStrings.parseDecimal(hdr, ptr.index, ptr);
                if (size < 0)
                    throw new CorruptObjectException(objectId, DataHolder.getInstance().invalidObjectSize);
                return size;
            }

            readFully(input, hdr, 2, 18);
            int c = hdr[0] & 0xff;
            long size = c & 15;
            int shift = 4;
            int p = 1;
            while ((c & 0x80) != 0) {
                c = hdr[p++] & 0xff;
                size += ((long) (c & 0x7f)) << shift;
                shift += 7;
            }

            return size;
        } catch (ZipException dfe) {
            CorruptObjectException coe = new CorruptObjectException(objectId, DataHolder.getInstance().corruptStream);
            coe.initCause(dfe);
            throw coe;
        }
    }
}
