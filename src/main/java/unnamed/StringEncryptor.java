/*
 * Static helper whose encrypt returns Convert.encode of the text, so its output and its handling
 * of null follow Convert.
 */
package unnamed;

import com.talratra.guang.convert.Convert;

/**
 * The SDK's string encryption for the app (AdSdkFacade.encryptString). The maker's scheme is not
 * part of this source: the text is Base64-encoded (Convert.encode), which is no encryption.
 */
public final class StringEncryptor {
    private StringEncryptor() {
    }

    public static String encrypt(String text) {
        return Convert.encode(text);
    }
}
