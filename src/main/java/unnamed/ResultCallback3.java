/*
 * Only success is reported; there is no failure method to implement.
 */
package unnamed;

/** Told the result of a pay-module call that succeeded. */
public interface ResultCallback3<T> {
    void onSuccess(T result);
}
