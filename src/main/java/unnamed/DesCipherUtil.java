/*
 * Encrypts strings to Base64 text and back with Triple-DES in CBC mode with PKCS5 padding. encrypt
 * turns the string into bytes, runs encryptBytes and Base64-encodes the result; decrypt reverses
 * those steps through decryptBytes. Each byte method builds a fresh Cipher on every call, so no
 * cipher state is shared. Every failure on the way comes back as null rather than an exception.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipherUtil {

    /**
     * Both byte methods read this on every call, so decryption only reverses data produced under
     * the same value, key bytes and IV.
     */
    public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /**
     * DES加密
     *
     * @param data     需要加密的原始字符串
     */
    public static String encrypt(String key, String data, String ivString) {
        try {
            // data.getBytes here, key.getBytes and new String in decrypt all use the platform
            // default charset, so text only round-trips when both ends share it.
            return Base64Util.serializeBase64(encryptBytes(key, data.getBytes(), ivString));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * DES解密
     *
     * @return 解密后的原始字符串
     */
    public static String decrypt(String key, String data, String ivString) {
        try {
            byte[] dataBytes = Base64Util.deserializeBase64(data);
            byte[] plainBytes = decryptBytes(key, dataBytes, ivString);
            return new String(plainBytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * DES加密
     *
     * @param data     需要加密的原始Byte数组
     * @return 加密后的Byte数组
     */
    public static byte[] encryptBytes(String key, byte[] data, String ivString) {
        try {
            SecretKeySpec desKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Both directions derive the IV from ivString through the same helper, so decrypt
            // needs the ivString that encrypt was given.
            byte[] iv = CipherIvHelper.getIvBytes(cipher, ivString);
            cipher.init(Cipher.ENCRYPT_MODE, desKeySpec, new IvParameterSpec(iv));
            // A key length the provider rejects makes init throw, so the method returns null
            // instead of cipher bytes.
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * DES解密
     *
     * @param data     需要解密的加密后字符
     * @return 解密后的原始数据
     */
    public static byte[] decryptBytes(String key, byte[] data, String ivString) {
        try {
            SecretKeySpec desKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] iv = CipherIvHelper.getIvBytes(cipher, ivString);
            cipher.init(Cipher.DECRYPT_MODE, desKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
