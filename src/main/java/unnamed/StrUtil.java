/*
 * Null-safe string helper that maps null to the empty string and returns any other value
 * unchanged.
 */
package unnamed;

/** String helpers of the engine. */
public final class StrUtil {
    private StrUtil() {
    }

    /** null as "", for the protobuf setters, which take no null. */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
