/*
 * Accepts a double and may throw the type parameter's exception.
 */
package unnamed;

public interface ThrowingDoubleConsumer<E extends Throwable> {
    void accept(double input) throws E;
}
