/*
 * Names cache files by hashing the URI's bytes with MD5 and writing the digest as a base-36
 * number.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.L;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5IdGenerator implements FileNameGenerator {
    public final static String ALGORITHM = "MD5";
    public final static int RADIX = 36;

    /**
     * 将字节数组转换成 MD5摘要
     */
    public final byte[] md5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
            messageDigest.update(bytes);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            L.e(e);
            return null;
        }
    }

    @Override
    public String generate(String uri) {
        byte[] bytes = md5(uri.getBytes());
        // BigInteger reads the digest as signed two's complement, so a leading byte of 0x80 or
        // above gives a negative value; abs() drops the sign before base-36 formatting, which uses
        // the digits 0-9 and a-z.
        return new BigInteger(bytes).abs().toString(RADIX);
    }
}
