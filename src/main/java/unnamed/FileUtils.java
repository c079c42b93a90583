/*
 * Static file helpers: one extracts the extension from a file name, one creates a folder holding a
 * .nomedia marker file, and one gzips a byte array in memory.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** File name and folder helpers of the image cache. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The extension of a file name (without the dot), or "" when it has none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf('/');
        // Only a dot after the last slash counts. "img.png" gives "png", "a.b/c" gives "" (the dot
        // belongs to a folder), and ".nomedia" gives "nomedia".
        return dot > slash && dot >= 0 ? name.substring(dot + 1) : "";
    }

    /** Creates the folder with a ".nomedia" file, so the gallery does not list its images. */
    public static void ensureNoMediaDir(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        // If the folder is missing and cannot be created, the method returns without a marker file
        // and without logging.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File noMedia = new File(dir, ".nomedia");
        try {
            if (!noMedia.exists()) {
                // Creating the marker is skipped when it already exists, so repeated calls are
                // harmless. A failure is only logged.
                noMedia.createNewFile();
            }
        } catch (IOException e) {
            AdLogger.warn("ygsdk_IMAGE", "no .nomedia in " + path);
        }
    }

    /** The bytes gzipped (a request body sent with Content-Encoding xmzip). */
    public static byte[] gzipCompress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream writes the gzip trailer. The buffer is read only after the try
        // block, so the returned bytes form a complete gzip stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }
}
