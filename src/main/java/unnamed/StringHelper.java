/*
 * Null-safe emptiness test where null or zero length counts as empty and whitespace does not.
 */
package unnamed;

public final class StringHelper {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
