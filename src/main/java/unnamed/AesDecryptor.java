/*
 * Encrypts and decrypts Base64 text with AES, under a key read from the SDK params on every call.
 * Every public method goes through cipher, which builds a new Cipher each time. Concurrent calls
 * therefore share no cipher state, and a key set after start-up is picked up by the next call.
 * decryptSignature and decryptAccessKey are decrypt under other names.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES of the maker's protocol: the server sends the pay info ("signs"), the access key and
 * "signatureD" encrypted (Base64 text), and TorreRixConvert.encrypt sends text the same way. The
 * key is the SDK's security key from the app's params (SdkParams.getMustangSecurityKey); this
 * program's params carry none, so every call throws and the callers take their failure branches.
 */
public final class AesDecryptor {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AesDecryptor() {
    }

    public static String decrypt(String data) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        // Base64.decode throws IllegalArgumentException on malformed text. That is not a
        // GeneralSecurityException, so it passes callers that only catch that type. A wrong key or
        // wrong padding gives BadPaddingException instead.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String encrypt(String content) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        // NO_WRAP gives a single line of Base64 with no line breaks; a null content throws
        // NullPointerException.
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptSignature(String signatureD) throws GeneralSecurityException {
        return decrypt(signatureD);
    }

    public static String decryptAccessKey(String accessKey) throws GeneralSecurityException {
        return decrypt(accessKey);
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        SdkParams config = AdSdkFacade.getConfig();
        String key = config != null ? config.getMustangSecurityKey() : null;
        // A missing params object and an empty key both end here with a GeneralSecurityException.
        if (TextUtils.isEmpty(key)) {
            throw new GeneralSecurityException("no AES key: the SDK params carry no security key");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key is the UTF-8 bytes of the text; unless they are 16, 24 or 32 bytes long, init
        // throws InvalidKeyException.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
