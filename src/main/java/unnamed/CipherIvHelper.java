/*
 * Sizes the IV by cipher.getBlockSize().
 */
package unnamed;

import javax.crypto.Cipher;

/** The IV for a CBC cipher: the IV text's bytes, cut or zero-padded to the cipher's block size. */
public final class CipherIvHelper {
    private CipherIvHelper() {
    }

    public static byte[] getIvBytes(Cipher cipher, String ivString) {
        byte[] iv = new byte[cipher.getBlockSize()];
        byte[] given = ivString.getBytes();
        // E.g. with a 16-byte block, a 5-byte text leaves bytes 5 to 15 zero, and a 20-byte text
        // is cut to 16.
        System.arraycopy(given, 0, iv, 0, Math.min(given.length, iv.length));
        return iv;
    }
}
