/*
 * Adds nothing to Volley's JsonRequest: the constructor passes the method, URL, body text and both
 * listeners straight through, and subclasses supply parseNetworkResponse.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

/** Volley's JsonRequest (a text body sent as JSON) under the name the maker's requests extend. */
public abstract class BaseJsonRequest<T> extends JsonRequest<T> {
    public BaseJsonRequest(int method, String url, String requestBody,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }
}
