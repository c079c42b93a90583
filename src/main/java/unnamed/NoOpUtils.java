/*
 * Offers one static method whose body is empty, so calling it has no effect.
 */
package unnamed;

public final class NoOpUtils {

    public static void doNothing() {
    }
}
