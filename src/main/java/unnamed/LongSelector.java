/*
 * Functional interface that maps an object of type T to a long value.
 */
package unnamed;

public interface LongSelector<T> {
    long applyAsLong(T object);
}
