/*
 * A callback that receives an ErrorInfo when an operation fails.
 */
package unnamed;

/** Told why a pay-module call failed. */
public interface ErrorCallback {
    void onError(ErrorInfo errorInfo);
}
