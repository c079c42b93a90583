/*
 * Supplies a double while letting the call throw a checked E.
 */
package unnamed;

public interface FailableDoubleSupplier<E extends Throwable> {
    double getAsDouble() throws E;
}
