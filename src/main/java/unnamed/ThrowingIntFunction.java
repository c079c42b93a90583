/*
 * Function from an int to R whose apply may throw the checked type E.
 */
package unnamed;

public interface ThrowingIntFunction<R, E extends Throwable>
{
    R apply(final int value) throws E;
}
