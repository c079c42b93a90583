package unnamed;

import com.googlecode.javaewah.EWAHCompressedBitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;

import org.eclipse.jgit.internal.storage.file.oo0u3007OOu3007O8;
import org.eclipse.jgit.lib.ObjectId;

/**
 * Index of objects and their compressed bitmaps, read from a file or stream.
 */
public abstract class RawIndex {
    public static final int BASE_VERSION = 1;

    public byte[] bytes;

    /**
     * Opens the index stored in the given file.
     *
     * @param idx
     *            file to read.
     * @return the index read from the file.
     * @throws java.io.IOException
     *             the file cannot be opened or read.
     */
    public static RawIndex open(File idx, oo0u3007OOu3007O8 filterBlobs, org.eclipse.jgit.internal.storage.file.o0o8u3007 threshold)
            throws IOException {
        // try-with-resources closes the file on both success and failure.
        try (FileInputSource fd = new FileInputSource(idx)) {
          try {
            return newFromStream(fd, filterBlobs, threshold);
          } catch (IOException e) {
            // Only IOExceptions are rewrapped with the file path. Runtime exceptions propagate
            // unwrapped.
            throw new IOException(MessageFormat.format(
                DataHolder.getInstance().unreadableFileMessage, idx.getAbsolutePath()),
              e);
          }
        }
    }

    /**
     * Reads an index from the given stream.
     *
     * @param fd
     *            stream to read the index from.
     * @return the index read from the stream.
     * @throws java.io.IOException
     *             the stream cannot be read.
     */
    public static RawIndex newFromStream(InputStream fd, oo0u3007OOu3007O8 filterBlobs, org.eclipse.jgit.internal.storage.file.o0o8u3007 threshold)
            throws IOException {
        // Always builds the same concrete subclass. This method does not close fd, so the caller
        // owns the stream.
        return new org.eclipse.jgit.internal.storage.file.u3007u3007(fd, filterBlobs, threshold);
    }

    public abstract int getCount();

    public abstract EWAHCompressedBitmap filterBitmap(EWAHCompressedBitmap bitmapFilter, int dictionaryPosition);

    public abstract int findPosition(org.eclipse.jgit.lib.O8u3007oO8u300788 objId);

    public abstract EWAHCompressedBitmap getBitmap(org.eclipse.jgit.lib.O8u3007oO8u300788 objId);

    public abstract ObjectId getObjectId(int nthPosition) throws IllegalArgumentException;

    public abstract int getLength();
}
