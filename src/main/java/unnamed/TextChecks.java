/*
 * Static null-safe emptiness check for any CharSequence, with the same result as
 * StringHelper.isEmpty.
 */
package unnamed;

public final class TextChecks {

    /**
     * Null and zero length both count as empty; whitespace does not.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
