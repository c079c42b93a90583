/*
 * Wraps android.util.Base64 with NO_WRAP in both directions, so encoding gives one line of text
 * and decoding reads that same form back.
 */
package unnamed;

import android.util.Base64;

/** Bytes to and from Base64 text (no line breaks), as the DES cipher's callers pass them. */
public final class Base64Util {
    private Base64Util() {
    }

    public static String serializeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] deserializeBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
