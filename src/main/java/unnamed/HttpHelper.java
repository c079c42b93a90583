/*
 * Shares one OkHttpClient, made on first use, whose interceptor reads two optional tags on each
 * request. A TimeoutTag replaces the connect, read and write timeouts; a RetryCountTag sets how
 * many extra attempts follow an IOException. A request with neither tag keeps OkHttp's defaults
 * and gets one attempt. The remaining helpers map Volley method constants to names and hand
 * failures to Volley error listeners.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The OkHttp side of the maker's requests: one client whose interceptor honours a request's
 * timeout and retry tags, the method names, and error delivery to Volley listeners.
 */
public final class HttpHelper {
    /**
     * Made on the first getClient call and then kept for the process; getClient's class lock
     * guards its creation.
     */
    private static OkHttpClient client;

    private HttpHelper() {
    }

    /** A request's timeout (connect, read and write). */
    public static final class TimeoutTag {
        public final int timeoutMs;

        public TimeoutTag(int timeoutMs) {
            this.timeoutMs = timeoutMs;
        }
    }

    /** How often a request that fails with an I/O error is tried again. */
    public static final class RetryCountTag {
        public final int retries;
        public final float backoffMultiplier;

        public RetryCountTag(int retries, float backoffMultiplier) {
            this.retries = retries;
            this.backoffMultiplier = backoffMultiplier;
        }
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Added as an application interceptor, which OkHttp allows to call proceed more than
            // once, as the retry loop does.
            client = new OkHttpClient.Builder().addInterceptor(HttpHelper::intercept).build();
        }
        return client;
    }

    private static okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        TimeoutTag timeout = request.tag(TimeoutTag.class);
        if (timeout != null) {
            // Each with...Timeout returns a new chain; reassigning chain keeps those timeouts for
            // every proceed call in the loop below.
            chain = chain.withConnectTimeout(timeout.timeoutMs, TimeUnit.MILLISECONDS)
                    .withReadTimeout(timeout.timeoutMs, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(timeout.timeoutMs, TimeUnit.MILLISECONDS);
        }
        RetryCountTag retry = request.tag(RetryCountTag.class);
        int retries = retry != null ? retry.retries : 0;
        // Attempts run back to back with no pause: retries 2 allows up to three calls, and the
        // third IOException is rethrown; any other exception leaves at once.
        for (int attempt = 0; ; attempt++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                // With no tag, or retries of 0 or less, the first IOException is rethrown.
                if (attempt >= retries) {
                    throw e;
                }
            }
        }
    }

    /** The HTTP method of a Volley method constant. */
    public static String getMethodName(int method) {
        // Any value not listed, including Request.Method.POST and DEPRECATED_GET_OR_POST, maps to
        // POST.
        switch (method) {
            case Request.Method.GET:
                return "GET";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.HEAD:
                return "HEAD";
            case Request.Method.OPTIONS:
                return "OPTIONS";
            case Request.Method.TRACE:
                return "TRACE";
            case Request.Method.PATCH:
                return "PATCH";
            default:
                return "POST";
        }
    }

    public static void notifyError(Response.ErrorListener listener, Throwable error) {
        if (listener != null) {
            // A VolleyError is passed on as it is; any other throwable is wrapped, so the listener
            // always gets a VolleyError. With a null listener the error is dropped.
            listener.onErrorResponse(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error));
        }
    }

    public static void notifyErrorMessage(Response.ErrorListener listener, int code, String message) {
        if (listener != null) {
            // A server's rejection reaches the listener as a YGServerError carrying the answer's
            // code and message.
            listener.onErrorResponse(new YGServerError(code, message));
        }
    }
}
