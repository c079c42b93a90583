/*
 * Converts whole byte arrays to and from the gzip format in memory. compress streams the input
 * through a GZIPOutputStream into a growing buffer, and decompress reads a GZIPInputStream back
 * into one. Both copy in 4096-byte chunks and close every stream in finally, ignoring close errors
 * so they cannot hide the result or an earlier exception.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {
    // 压缩
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayInputStream bis = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzipOnputStream = null;
        try {
                bis = new ByteArrayInputStream(data);
                bos = new ByteArrayOutputStream();
                // The constructor writes the gzip header into bos at once.
                gzipOnputStream = new GZIPOutputStream(bos);
                byte[] buffer = new byte[4096];
                int length;

                while ((length = bis.read(buffer)) != -1) {
                    gzipOnputStream.write(buffer, 0, length);
                }
                gzipOnputStream.flush();
                // finish writes the remaining deflated data and the gzip trailer into bos without
                // closing it; reading bos before this would give a truncated stream.
                gzipOnputStream.finish();
                // The return value is taken before finally runs, so the later closes do not change
                // the returned bytes.
                return bos.toByteArray();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
            if (gzipOnputStream != null) {
                try {
                    gzipOnputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    // 解压
    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream bis = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            bis = new ByteArrayInputStream(data);
            // The constructor reads and checks the gzip header immediately, so input that is not
            // gzip fails here with an IOException.
            gzipInputStream = new GZIPInputStream(bis);
            byte[] buffer = new byte[4096];
            int length;

            bos = new ByteArrayOutputStream();
            // read returns -1 only at the real end of the compressed data; input cut short throws
            // instead of ending the loop.
            while ((length = gzipInputStream.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, length);
            }
            bos.flush();
            return bos.toByteArray();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
            if (gzipInputStream != null) {
                try {
                    gzipInputStream.close();
                } catch (Exception e) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
