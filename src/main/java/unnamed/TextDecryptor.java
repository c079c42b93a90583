/*
 * Decodes a Base64 key and Base64 data with flag 0, then passes both byte arrays to one shared
 * TextCipher to get the decrypted text.
 */
package unnamed;

public final class TextDecryptor {
    public static final TextCipher decryptor = new TextCipher();

    public static String decrypt(String base64Key, String base64Data) {
        byte[] key = Base64Helper.decode(base64Key, 0);
        byte[] data = Base64Helper.decode(base64Data, 0);
        return decryptor.decryptBytes(key, data);
    }
}
