/*
 * Supplies an int from a call allowed to throw E.
 */
package unnamed;

public interface ThrowingIntSupplier<E extends Throwable> {
    int getAsInt() throws E;
}
