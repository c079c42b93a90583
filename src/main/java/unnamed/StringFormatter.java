/*
 * Formats a message with US-locale String.format and never throws on a bad pattern.
 */
package unnamed;

import java.util.Locale;

/** A message with its arguments (String.format; the message itself when it has none). */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String message, Object[] args) {
        if (message == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.US, message, args);
        } catch (java.util.IllegalFormatException e) {
            return message;
        }
    }
}
