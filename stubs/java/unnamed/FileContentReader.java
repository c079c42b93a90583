// Stand-in for Walle's payload reader (the APK channel library; not served), which the copy
// unnamed/ChannelReader names (README: Stand-ins). Written from the APK Signing Block format.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Reads a value of the APK Signing Block (the block just before the ZIP central directory). */
public final class FileContentReader {
    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    /** The value under {@code id} as UTF-8 text; null when the file has no block or no such entry. */
    public static String readString(final File apkFile, final int id) {
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            final long cdOffset = centralDirectoryOffset(file);
            if (cdOffset < 24) {
                return null;
            }
            final ByteBuffer footer = read(file, cdOffset - 24, 24);
            final long blockSize = footer.getLong();
            final byte[] magic = new byte[16];
            footer.get(magic);
            if (!java.util.Arrays.equals(magic, MAGIC) || blockSize < 24 || blockSize + 8 > cdOffset) {
                return null;
            }
            final ByteBuffer block = read(file, cdOffset - blockSize - 8, (int) blockSize - 16);
            if (block.getLong() != blockSize) {
                return null;
            }
            while (block.remaining() >= 12) {
                final long length = block.getLong();
                if (length < 4 || length > block.remaining()) {
                    return null;
                }
                final int entryId = block.getInt();
                final byte[] value = new byte[(int) length - 4];
                block.get(value);
                if (entryId == id) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** The central directory's offset from the end-of-central-directory record, or -1. */
    private static long centralDirectoryOffset(final RandomAccessFile file) throws IOException {
        final long length = file.length();
        final int scan = (int) Math.min(length, 22 + 0xFFFF);
        final ByteBuffer tail = read(file, length - scan, scan);
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xFFFF) == scan - 22 - i) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(final RandomAccessFile file, final long offset, final int size) throws IOException {
        final byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
