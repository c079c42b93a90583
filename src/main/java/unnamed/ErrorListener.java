/*
 * Holds the SmsLoginManager given at construction and receives ErrorInfo callbacks without acting
 * on them.
 */
package unnamed;

public class ErrorListener implements ErrorCallback {

    public final SmsLoginManager errorDispatcher;

    public ErrorListener(SmsLoginManager errorDispatcher) {
        this.errorDispatcher = errorDispatcher;

    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
