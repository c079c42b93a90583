/*
 * Computes the lowercase hex SHA-1 digest of a string's UTF-8 bytes, returning null when
 * StringHelper.isEmpty accepts the input or any exception is thrown.
 */
package unnamed;

public final class HashUtils {
    public static String sha1Hex(String input) {
        try {
            if (StringHelper.isEmpty(input)) {
                return null;
            }
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-1");
            md.update(input.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // %02x keeps leading zeros, so byte 0x0A gives "0a" and each byte adds exactly two
                // characters.
                String hex = String.format("%02x", bytes[i]);
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
