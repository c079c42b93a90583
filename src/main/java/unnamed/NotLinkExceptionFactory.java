/*
 * Builds a java.nio.file.NotLinkException with the given message and returns it without throwing.
 */
package unnamed;

import java.nio.file.NotLinkException;

public final class NotLinkExceptionFactory {
    public static NotLinkException newNotLinkException(String message) {
        return new NotLinkException(message);
    }
}
