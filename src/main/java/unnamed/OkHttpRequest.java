/*
 * Sends a request's JSON through a shared OkHttp client instead of a Volley queue, while still
 * reporting through Volley-style listeners. Builder flags, fixed at construction, decide whether
 * the body is sent raw, encoded with Convert, or gzip-compressed, and whether an Authorization
 * header is added. dispatch moves execute off the main thread. execute then builds the wrapped
 * callbacks, body, headers and timeout or retry tags, enqueues the call, and routes failures to
 * the error listener and response bodies to parseResponse. prepareCallbacks wraps the base
 * listeners with debug logging and timing.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.RequestQueue;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 通过OkHttp发送的网络请求
 *
 * @param <T> 响应类型
 */
public class OkHttpRequest<T> extends BaseNetRequest<OkHttpRequest<T>, T> {
    private static final String LOG_TAG = "ygsdk_NET_REQUEST";

    public final boolean skipEncode;
    public final boolean compressed;
    public final com.android.volley.Response.Listener<T> listener;
    public final boolean skipAuth;
    public final boolean rawJson;

    /**
     * The flags are read through the Builder's static accessors only after super(builder) has run.
     */
    public OkHttpRequest(Builder<T, ?> builder) {
        super(builder);
        skipEncode = Builder.isSkipEncode(builder);
        skipAuth = Builder.isSkipAuth(builder);
        rawJson = Builder.isRawJson(builder);
        compressed = Builder.isCompressed(builder);
        listener = Builder.getListener(builder);
    }

    @WorkerThread
    public void execute() {
        try {
            // Computed even when skipAuth is set; it is then only passed on and not sent.
            final String nsecTokenStr = buildAuthorization(false);
            final String method = HttpHelper.getMethodName(this.methodType);

            // The timing start for the logged durations is taken inside prepareCallbacks, so it
            // covers building and sending.
            Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> callbacks = prepareCallbacks(nsecTokenStr, method);
            final com.android.volley.Response.Listener<T> listener = callbacks.first;
            final com.android.volley.Response.ErrorListener errorListener = callbacks.second;

            // Raw mode sends requestData exactly as supplied; otherwise buildRequestJson produces
            // the payload.
            final JSONObject requestJson = rawJson ? this.requestData : buildRequestJson();
            Request.Builder requestBuilder = new Request.Builder()
                    .url(this.url);
            // Only these methods carry a body; the rest get a null body, which OkHttp requires for
            // GET and HEAD.
            if (this.methodType == com.android.volley.Request.Method.POST ||
                    this.methodType == com.android.volley.Request.Method.PUT ||
                    this.methodType == com.android.volley.Request.Method.PATCH) {
                MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
                if (rawJson) {
                    // The raw body is neither encoded nor compressed, even when compressed is set.
                    requestBuilder.method(method, RequestBody.create(MEDIA_TYPE_JSON, requestJson.toString()));
                } else {
                    // Order for the default case: JSON text, then Convert.encode, then UTF-8
                    // bytes, then gzip when compressed.
                    String sourceStr = skipEncode ? requestJson.toString() : Convert.encode(requestJson.toString());
                    requestBuilder.method(method, compressed
                            ? RequestBody.create(MEDIA_TYPE_JSON, FileUtils.gzipCompress(sourceStr.getBytes(StandardCharsets.UTF_8)))
                            : RequestBody.create(MEDIA_TYPE_JSON, sourceStr));
                }
            } else {
                requestBuilder.method(method, null);
            }
            // These two header values are the same fixed strings on every request.
            Headers.Builder headers = new Headers.Builder()
                    .add("timeout", "3000")
                    .add("retry", "4");
            if (!skipAuth) {
                // addUnsafeNonAscii accepts a token with non-ASCII characters, which
                // Headers.Builder.add would reject.
                headers.addUnsafeNonAscii("Authorization", nsecTokenStr);
            }
            if (compressed && !rawJson) {
                // Marks the body as compressed. It is set only when compressed is true and rawJson is not.
                headers.add("Content-Encoding", "xmzip");
            }
            // Timeout and retry settings from the Volley policy are passed to the OkHttp side as
            // request tags.
            if (this.retryPolicy != null) {
                if (this.retryPolicy.getCurrentTimeout() > 0) {
                    requestBuilder.tag(HttpHelper.TimeoutTag.class, new HttpHelper.TimeoutTag(this.retryPolicy.getCurrentTimeout()));
                }
                // Stays 1 when reading the mMaxNumRetries field by reflection fails; a null result
                // is checked for below.
                Integer maxNumRetries = 1;
                try {
                    maxNumRetries = ReflectUtils.reflect(this.retryPolicy).field("mMaxNumRetries").get();
                } catch (Throwable t) {
                    // ignore
                }
                // A count of 0 or less adds no retry tag; for example, 3 adds a tag with 3 and the
                // policy's backoff multiplier.
                if (null != maxNumRetries && maxNumRetries > 0) {
                    requestBuilder.tag(HttpHelper.RetryCountTag.class, new HttpHelper.RetryCountTag(maxNumRetries, this.retryPolicy.getBackoffMultiplier()));
                }
            }
            requestBuilder.headers(headers.build());
            final Request httpRequest = requestBuilder.build();

            // enqueue runs the callbacks on OkHttp's worker threads, not on the caller's thread.
            HttpHelper.getClient()
                    .newCall(httpRequest)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            HttpHelper.notifyError(errorListener, e);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                            final ResponseBody body = response.body();
                            if (null == body) {
                                // A missing body is reported as code -1 instead of reaching
                                // parseResponse.
                                HttpHelper.notifyErrorMessage(errorListener, -1, "response.body()为空");
                                return;
                            }
                            try {
                                // Gets the logging-wrapped listeners; an exception thrown here
                                // goes to the request's errorListener field directly, without that
                                // wrapper.
                                parseResponse(body, requestJson, listener, errorListener);
                            } catch (Throwable t) {
                                HttpHelper.notifyError(OkHttpRequest.this.errorListener, t);
                            }
                        }
                    });
        } catch (Throwable t) {
            HttpHelper.notifyError(this.errorListener, t);
        }
    }

    /**
     * Both lambdas capture one start time st, so each logs the time from preparation to its
     * callback. The authorization value is always masked as *** in the logs.
     */
    public Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> prepareCallbacks(String authHeader, String method) {
        long st = SystemClock.elapsedRealtime();
        final com.android.volley.Response.Listener<T> listener = response -> {
            if (AdLogger.isDebug()) {
                AdLogger.log(LOG_TAG, "============================");
                AdLogger.logWithDepth(LOG_TAG, "拿到结果，耗时 " + (SystemClock.elapsedRealtime() - st), 2);
                AdLogger.log(LOG_TAG, "Method:" + this.methodType + " --> " + method);
                AdLogger.log(LOG_TAG, "RequestUrl:" + this.url);
                AdLogger.log(LOG_TAG, "RequestData:" + (null != this.requestData ? this.requestData.toString() : ""));
                // 不在日志中输出认证信息
                AdLogger.log(LOG_TAG, "hearerStr:***");
                AdLogger.log(LOG_TAG, "Response:" + (null != response ? response.toString() : ""));
                AdLogger.log(LOG_TAG, "============================");
            }
            // The logged result is forwarded only when a responseListener is set.
            if (this.responseListener != null) {
                this.responseListener.onResponse(response);
            }
        };
        final com.android.volley.Response.ErrorListener errorListener = error -> {
            if (AdLogger.isDebug()) {
                AdLogger.log(LOG_TAG, "============================");
                AdLogger.logWithDepth(LOG_TAG, "拿到结果，耗时 " + (SystemClock.elapsedRealtime() - st), 2);
                AdLogger.log(LOG_TAG, "Method:" + this.methodType + " --> " + method);
                AdLogger.log(LOG_TAG, "RequestUrl:" + this.url);
                AdLogger.log(LOG_TAG, "RequestData:" + (null != this.requestData ? this.requestData.toString() : ""));
                AdLogger.log(LOG_TAG, "hearerStr:***");
                AdLogger.log(LOG_TAG, "Response:" + (null != error ? error.getMessage() : ""));
                AdLogger.log(LOG_TAG, "============================");
            }
            if (this.errorListener != null) {
                this.errorListener.onErrorResponse(error);
            }
        };

        // The outgoing request is logged at preparation time; requestArray is shown in place of
        // requestData when present.
        if (AdLogger.isDebug()) {
            AdLogger.logWithDepth(LOG_TAG, "============================", 2);
            AdLogger.logWithDepth(LOG_TAG, "发起请求okhttp", 2);
            AdLogger.logWithDepth(LOG_TAG, "Method:" + this.methodType + " --> " + method, 2);
            AdLogger.logWithDepth(LOG_TAG, "RequestUrl:" + this.url, 2);
            if (null != this.requestArray) {
                AdLogger.logWithDepth(LOG_TAG, "RequestArray:" + this.requestArray.toString(), 2);
            } else {
                AdLogger.logWithDepth(LOG_TAG, "RequestData:" + (null != this.requestData ? this.requestData.toString() : ""), 2);
            }
            AdLogger.logWithDepth(LOG_TAG, "hearerStr:***", 2);
            AdLogger.logWithDepth(LOG_TAG, "============================", 2);
        }
        return new Pair<>(listener, errorListener);
    }

    /**
     * Hook that receives the response body, the JSON actually sent and the wrapped callbacks;
     * whatever it throws is reported to errorListener by the caller.
     */
    public void parseResponse(
            @NonNull final ResponseBody body,
            final JSONObject requestJson,
            final com.android.volley.Response.Listener<T> listener,
            final com.android.volley.Response.ErrorListener errorListener
    ) throws Throwable {
    }


    @Override
    public void dispatch() {
        // myLooper is null on a thread without a looper, so such threads run execute inline too.
        if (null != Looper.myLooper() && Looper.myLooper() == Looper.getMainLooper()) {
            AsyncRunner.runAsync(this::execute);
        } else {
            execute();
        }
    }

    @Override
    public com.android.volley.Request<?> createRequest(String requestKey, JSONObject requestJson) {
        // Builds a Volley JsonObjectRequest with a null success listener, using buildRequestJson;
        // the requestKey and requestJson arguments are not used.
        return new com.android.volley.toolbox.JsonObjectRequest(methodType, url, buildRequestJson(), null, errorListener);
    }

    /**
     * InstBuilder is the concrete builder's own type, so the fluent setters return it; their
     * unchecked casts hold only if each subclass passes itself as InstBuilder.
     */
    public static abstract class Builder<T, InstBuilder extends Builder<T, InstBuilder>> extends BaseNetRequest.BaseBuilder<OkHttpRequest<T>, T> {
        public boolean skipEncode = false;
        public boolean skipAuth = false;
        public boolean compressed = false;
        public com.android.volley.Response.Listener<T> listener = null;
        public boolean rawJson = false;

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Static accessors take a raw Builder, so the request constructor can read any subclass's
         * flags.
         */
        public static boolean isSkipEncode(Builder builder) {
            return builder.skipEncode;
        }

        public static boolean isCompressed(Builder builder) {
            return builder.compressed;
        }

        public static boolean isRawJson(Builder builder) {
            return builder.rawJson;
        }

        public static com.android.volley.Response.Listener getListener(Builder builder) {
            return builder.listener;
        }

        public static boolean isSkipAuth(Builder builder) {
            return builder.skipAuth;
        }

        /**
         * requestData is defaulted to an empty object before the url check, so it is set even when
         * that check throws.
         */
        public void fillDefaults() {
            if (null == this.requestData) {
                this.requestData = new JSONObject();
            }
            if (this.url == null) {
                throw new IllegalArgumentException("Net request argument is null");
            }
        }

        /**
         * 发送原始json字符串
         *
         * @return Builder
         */
        public InstBuilder rawJson() {
            // In raw mode the encode and compress flags have no effect on the body or headers.
            rawJson = true;
            return (InstBuilder) this;
        }

        /**
         * 把上传的数据进行压缩
         *
         * @return Builder
         */
        public InstBuilder compress() {
            // Takes effect only without rawJson: it gzips the body and adds the Content-Encoding
            // header.
            compressed = true;
            return (InstBuilder) this;
        }

        /**
         * 不要在请求中添加Authorization
         *
         * @return Builder
         */
        public InstBuilder skipAuth() {
            skipAuth = true;
            return (InstBuilder) this;
        }

        /**
         * 跳过参数编码的步骤
         *
         * @return Builder
         */
        public InstBuilder skipEncode() {
            // The body is then the plain JSON text, still gzipped when compressed is set.
            skipEncode = true;
            return (InstBuilder) this;
        }

        /**
         * 监听响应对象
         *
         * @param listener 成功回调
         * @return this
         */
        public InstBuilder listener(com.android.volley.Response.Listener<T> listener) {
            this.listener = listener;
            return (InstBuilder) this;
        }
    }
}
