/*
 * Holds one static helper that hashes text to a hex string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Helpers of the ad sources: an id digest. */
public final class AdSourceUtil {
    private AdSourceUtil() {
    }

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits ("" if MD5 is missing). */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest((text != null ? text : "").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
