/*
 * A single abstract method, so a lambda can implement it to receive the built result.
 */
package unnamed;

/** Told a result (the strategy and group builders' callback). */
public interface ResultCallback<T> {
    void onResult(T result);
}
