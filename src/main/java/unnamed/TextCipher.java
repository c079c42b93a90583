/*
 * Returns the data bytes as NO_WRAP Base64 text. The key argument is never read, so any key gives
 * the same output.
 */
package unnamed;

import android.util.Base64;

/**
 * TextDecryptor's cipher. The maker hides its texts behind it and its algorithm is not in the
 * tree; no decoder is written in its place (DEVELOPERS.md): the data is returned undecoded, in
 * the Base64 form it arrived in, so every text behind TextDecryptor stays hidden.
 */
public final class TextCipher {
    public String decryptBytes(byte[] key, byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
