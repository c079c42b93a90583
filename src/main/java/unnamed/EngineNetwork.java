/*
 * A Volley Network that performs each request with HttpURLConnection. performRequest loops over
 * single attempts, and the request's retry policy decides after each timeout or connection failure
 * whether to try again. attempt copies the request's headers, method and body onto a new
 * connection, collects the response headers and body, and turns any non-2xx status into a
 * ServerError carrying the response. Connections are never reused: each attempt opens and
 * disconnects its own.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Volley's network for the engine's request queue, on HttpURLConnection alone: Volley's own
 * BasicNetwork/HurlStack still link the Apache HTTP client, which newer Android versions (and the
 * test runtime) do not carry. One attempt per retry of the request's retry policy.
 */
final class EngineNetwork implements Network {

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Only timeouts and connection failures loop. A ServerError, an AuthFailureError or any
        // other VolleyError leaves at once without consulting the retry policy.
        while (true) {
            try {
                return attempt(request);
            } catch (TimeoutError | NoConnectionError e) {
                RetryPolicy policy = request.getRetryPolicy();
                try {
                    // The policy typically raises the timeout and counts the attempt. Once its
                    // attempts are used up it throws, and that error ends the loop and goes to
                    // Volley.
                    policy.retry(e);
                } catch (VolleyError last) {
                    throw last;
                }
            }
        }
    }

    private NetworkResponse attempt(Request<?> request) throws VolleyError {
        // Taken before the connection is opened, so the reported network time includes connecting,
        // uploading and reading the body.
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // The same per-request timeout is used for both connecting and each read. The retry
            // policy can increase it between attempts.
            int timeout = request.getTimeoutMs();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            // Request.getHeaders may throw AuthFailureError, which the catch below passes on
            // unchanged.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            connection.setRequestMethod(method(request.getMethod(), body));
            if (body != null) {
                connection.setDoOutput(true);
                // Set after the caller's headers, so the request's body content type overrides any
                // Content-Type header the request supplied.
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, so skipping null keys
                // keeps only real header fields. A field with several values becomes several
                // Header entries.
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new Header(field.getKey(), value));
                    }
                }
            }
            // A 4xx or 5xx status throws on getInputStream, so the error stream is read instead.
            // That stream may be null, and read then returns an empty body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = read(in);
            NetworkResponse response = new NetworkResponse(status, data, false,
                    System.currentTimeMillis() - start, headers);
            // Any status outside 200..299 fails, including 1xx and the 3xx responses
            // HttpURLConnection did not follow itself. The ServerError still carries the status,
            // headers and body for the caller.
            if (status < 200 || status > 299) {
                throw new ServerError(response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (AuthFailureError e) {
            throw e;
        } catch (IOException e) {
            // Every other I/O failure (DNS, refused connection, a broken stream, a malformed URL)
            // becomes a NoConnectionError, so the retry loop retries it.
            throw new NoConnectionError(e);
        } finally {
            if (connection != null) {
                // Runs on success and on every failure, so no attempt leaves its connection open.
                connection.disconnect();
            }
        }
    }

    private static String method(int method, byte[] body) {
        switch (method) {
            case Request.Method.GET:
                return "GET";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.HEAD:
                return "HEAD";
            case Request.Method.PATCH:
                return "PATCH";
            case Request.Method.POST:
                return "POST";
            default:
                // Used for Volley's deprecated get-or-post code: a request with a body is sent as
                // POST and one without as GET.
                return body != null ? "POST" : "GET";
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            // An empty array rather than null, so NetworkResponse always has a body.
            return new byte[0];
        }
        // The stream is closed after reading, even if a read fails partway.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream and at least 1 otherwise (the buffer is never
            // empty), so the loop stops only at the end.
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
