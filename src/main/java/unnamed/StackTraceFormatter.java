/*
 * Joins each frame's text after "at " and ends each with a newline.
 */
package unnamed;

/**
 * Text of a stack trace, one "at" line per frame.
 */
public final class StackTraceFormatter {
    public static String format(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        // An empty array gives an empty string, and a null array throws.
        for (StackTraceElement element : stackTrace) {
            sb.append("at ").append(element).append('\n');
        }
        return sb.toString();
    }
}
