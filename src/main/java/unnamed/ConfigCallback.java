/*
 * Only onSuccess has to be implemented, so callers can pass a lambda when they do not care about
 * failures.
 */
package unnamed;

/** A config answer, or a failure message (failures are ignored unless onFail is overridden). */
public interface ConfigCallback<T> {
    void onSuccess(T result);

    default void onFail(String message) {
    }
}
