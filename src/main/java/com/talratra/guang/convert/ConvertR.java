/*
 * Decrypts RSA cipher text block by block with a private key decoded from Base64 PKCS#8, and reads
 * the joined plaintext as UTF-8. Any failure, from a null input or key parsing to a bad block,
 * yields null instead of an exception.
 */
package com.talratra.guang.convert;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA decryption of the server's encrypted values (the networks' app configs). */
public final class ConvertR {
    private ConvertR() {
    }

    /**
     * Decrypts Base64 RSA cipher text (PKCS#1 padding, in key-sized blocks) with a Base64 PKCS#8
     * private key; null when the key or the text is not usable.
     */
    public static String decryptByPrivate(String cipherText, String privateKey) {
        if (cipherText == null || privateKey == null) {
            return null;
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
            // The block size is the modulus length in bytes, rounded up. A 2048-bit key gives 256,
            // so 512 bytes of cipher text decrypt as two blocks whose plaintexts are concatenated
            // in order.
            int block = (((java.security.interfaces.RSAKey) key).getModulus().bitLength() + 7) / 8;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                // The last block is cut at the end of the data, so it can be shorter than the
                // block size.
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
