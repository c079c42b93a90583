/*
 * onFailure has an empty default, so an implementer may handle only successful responses.
 */
package unnamed;

/** A request's answer, or its failure. */
public interface ResponseCallback<T> {
    void onResponse(T response);

    default void onFailure(int code, String message) {
    }
}
