/*
 * Sends a protobuf message over Volley and turns the reply into a typed protobuf message. A caller
 * gets a ProtobufRequestBuilder from newBuilder, sets the request message and the response
 * template, and calls build, which needs a url. createRequest then wraps the caller's listeners
 * with debug logging and creates a ProtobufVolleyRequest. That request posts the message bytes and
 * passes the raw response bytes through unchanged. On delivery it either uses the whole body
 * (binary mode) or unwraps a NetProtobuf.Response envelope, where only code 0 counts as success.
 * Success data is parsed with the response template's type, and failures reach the error listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtobufNetRequest<T extends Message> extends BaseNetRequest<ProtobufNetRequest<T>, T> {

    public final Message requestMessage;
    public final T responseMessage;

    public boolean binaryResponse;

    public ProtobufNetRequest(ProtobufRequestBuilder<T> builder) {
        super(builder);
        requestMessage = builder.requestMessage;
        responseMessage = builder.responseMessage;
        binaryResponse = builder.binaryResponse;
        requestMode = 0;
    }

    @Override
    public Request<?> createRequest(final String authorization, JSONObject requestBody) {
        // The lambda's local name shadows the field, so ProtobufNetRequest.this is needed below to
        // reach the caller's listener; a null caller listener means the response is only logged.
        Response.Listener<T> responseListener = response -> {
            if (AdLogger.isLogEnabled()) {
                AdLogger.logDebug("ygsdk_NET_REQUEST", "============================");
                AdLogger.logDebug("ygsdk_NET_REQUEST", "拿到结果");
                AdLogger.logDebug("ygsdk_NET_REQUEST", "Method:" + method);
                AdLogger.logDebug("ygsdk_NET_REQUEST", "RequestUrl:" + url);
                AdLogger.logDebug("ygsdk_NET_REQUEST", "RequestData:" + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
                AdLogger.logDebug("ygsdk_NET_REQUEST", "hearerStr:" + (TextUtils.isEmpty(authorization) ? "" : "******"));
                // A null response also takes the else branch, so printToString is never called on
                // null.
                if (response != null
                        && !TextUtils.equals(response.getClass().getSimpleName(), "AdAutoStrategyResponse")
                        && !TextUtils.equals(response.getClass().getSimpleName(), "AdAutoStrategyFileResponse")) {
                    AdLogger.logDebug("ygsdk_NET_REQUEST", "Response:" + JsonFormat.printToString(response));
                } else {
                    AdLogger.logDebug("ygsdk_NET_REQUEST", "Response: 防止自动策略Response过长导致打印卡死，默认忽略输出Log");
                }
                AdLogger.logDebug("ygsdk_NET_REQUEST", "============================");
            }
            if (ProtobufNetRequest.this.responseListener != null) {
                ProtobufNetRequest.this.responseListener.onResponse(response);
            }
        };

        Response.ErrorListener errorListener = error -> {
            if (AdLogger.isLogEnabled()) {
                AdLogger.logDebug("ygsdk_NET_REQUEST", "============================");
                AdLogger.logDebug("ygsdk_NET_REQUEST", "拿到结果E");
                AdLogger.logDebug("ygsdk_NET_REQUEST", "Method:" + method);
                AdLogger.logDebug("ygsdk_NET_REQUEST", "RequestUrl:" + url);
                AdLogger.logDebug("ygsdk_NET_REQUEST", "RequestData:" + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
                AdLogger.logDebug("ygsdk_NET_REQUEST", "hearerStr:" + (TextUtils.isEmpty(authorization) ? "" : "******"));
                AdLogger.logDebug("ygsdk_NET_REQUEST", "Response:" + (error != null ? error.getMessage() : ""));
                AdLogger.logDebug("ygsdk_NET_REQUEST", "============================");
            }
            if (ProtobufNetRequest.this.errorListener != null) {
                ProtobufNetRequest.this.errorListener.onErrorResponse(error);
            }
        };

        ProtobufVolleyRequest<T> request = new ProtobufVolleyRequest<>(method,
                url, authorization, requestMessage, responseMessage, binaryResponse, responseListener, errorListener);

        // Without a caller policy, the request waits 10000 ms, then retries once. Volley adds
        // timeout times multiplier, so the retry waits 10000 + 10000 × 1.0 = 20000 ms.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            DefaultRetryPolicy defaultRetry = new DefaultRetryPolicy(10000, 1, 1.0F);
            request.setRetryPolicy(defaultRetry);
        }
        if (AdLogger.isLogEnabled()) {
            AdLogger.logDebug("ygsdk_NET_REQUEST", "============================");
            AdLogger.logDebug("ygsdk_NET_REQUEST", "发起请求");
            AdLogger.logDebug("ygsdk_NET_REQUEST", "Method:" + method);
            AdLogger.logDebug("ygsdk_NET_REQUEST", "RequestUrl:" + url);
            if (requestArray != null) {
                AdLogger.logDebug("ygsdk_NET_REQUEST", "RequestArray:" + requestArray.toString());
            } else {
                AdLogger.logDebug("ygsdk_NET_REQUEST", "RequestData:" + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }
            AdLogger.logDebug("ygsdk_NET_REQUEST", "hearerStr:" + (TextUtils.isEmpty(authorization) ? "" : "******"));
            AdLogger.logDebug("ygsdk_NET_REQUEST", "============================");
        }
        return request;
    }

    /**
     * The response message is only a template: delivery calls newBuilderForType on it, so its
     * field values are not carried into results.
     */
    public static <T extends Message> ProtobufRequestBuilder<T> newBuilder(Context context, T responseMessage) {
        ProtobufRequestBuilder<T> builder = new ProtobufRequestBuilder<>(context, DeviceInfo.getRequestQueue(context));
        return builder.setResponseMessage(responseMessage);
    }

    /**
     * Volley request typed on byte[]: parseNetworkResponse keeps the body as raw bytes, and all
     * protobuf decoding happens later in deliverResponse.
     */
    public static class ProtobufVolleyRequest<T extends Message> extends Request<byte[]> {

        public final Object lock = new Object();
        public final MessageLite requestBody;
        public final Response.Listener<T> responseListener;
        /**
         * Despite its name, this holds the response template passed to the constructor.
         */
        public final T requestTemplate;
        /**
         * Set from the constructor argument binaryRequest; true skips envelope unwrapping.
         */
        public final boolean binaryResponse;
        public final String authorization;

        public ProtobufVolleyRequest(int method, String url, String authorization, MessageLite requestBody, T responseTemplate,
                                     boolean binaryRequest, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.authorization = authorization;
            this.requestBody = requestBody;
            this.responseListener = listener;
            this.requestTemplate = responseTemplate;
            this.binaryResponse = binaryRequest;
        }

        @Override
        public String getBodyContentType() {
            return "application/x-protobuf;charset=UTF-8";
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // With a non-empty authorization, the header map holds only Authorization; otherwise
            // the headers come from Volley's Request.
            if (!TextUtils.isEmpty(authorization)) {
                Map<String, String> headParams = new HashMap<>();
                headParams.put("Authorization", authorization);
                return headParams;
            }
            return super.getHeaders();
        }

        @Override
        public byte[] getBody() {
            // A null request message gives a null body, so nothing is written.
            if (requestBody != null) {
                return requestBody.toByteArray();
            }
            return null;
        }

        @Override
        public void deliverResponse(byte[] responseByte) {
            try {
                ByteString responseString;
                // Binary mode treats the whole body as the payload, with no code check.
                if (binaryResponse) {
                    responseString = ByteString.copyFrom(responseByte);
                    deliverByteString(responseString);
                    return;
                }
                NetProtobuf.Response response = NetProtobuf.Response.parseFrom(responseByte);
                if (AdLogger.isLogEnabled()) {
                    // Size in thousands of bytes, rounded down. Example: 7999 bytes gives 7, so
                    // the envelope is printed; 8000 bytes gives 8, so only the size is logged.
                    int dataLength = response.getData().size() / 1000;
                    if (dataLength <= 7) {
                        AdLogger.logInfo("ygsdk_NET_REQUEST", "NetResponse : " + JsonFormat.printToString(response) + ", url : " + getUrl());
                    } else {
                        AdLogger.logInfo("ygsdk_NET_REQUEST", "NetResponse : 数据长度为：" + dataLength + "KB，过长不打印");
                    }
                }
                // A code of 0 means the envelope's data bytes are the payload; any other code
                // becomes a YGServerError with the server's code and msg.
                if (response.getCode() == 0) {
                    responseString = response.getData();
                    deliverByteString(responseString);
                } else {
                    YGServerError error = new YGServerError(response.getCode(), response.getMsg());
                    deliverError(error);
                }

            } catch (Throwable e) {
                // Catches a body that fails to parse and also anything the success listener
                // throws. Either becomes a ParseError that keeps the original stack trace, so
                // callers see a single error type.
                if (AdLogger.isLogEnabled()) {
                    e.printStackTrace();
                }
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }

        /**
         * 成功回调
         */
        public final void deliverByteString(final ByteString byteString) throws InvalidProtocolBufferException {
            // Reads the listener under lock before using it, then merges the bytes into a fresh
            // builder of the template's type. Bytes that don't parse throw
            // InvalidProtocolBufferException, which deliverResponse turns into a ParseError.
            if (responseListener != null) {
                Response.Listener<T> tempListener;
                synchronized (lock) {
                    tempListener = responseListener;
                }
                Message.Builder builder = requestTemplate.newBuilderForType();
                builder.mergeFrom(byteString);
                // Unchecked cast; it holds because the builder comes from a template of type T.
                tempListener.onResponse((T) builder.build());
            }
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse netRsp) {
            try {
                // Keeps the body bytes and builds a cache entry from the response headers; a
                // failure there is reported as a ParseError.
                return Response.success(
                        netRsp.data,
                        HttpHeaderParser.parseCacheHeaders(netRsp));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        public static final int defaultFlag = 0;
    }

    public static class ProtobufRequestBuilder<T extends Message>
            extends BaseBuilder<ProtobufNetRequest<T>, T> {

        public Message requestMessage;
        public T responseMessage;

        public ProtobufRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        public <M extends Message> ProtobufRequestBuilder<T> setRequestMessage(M requestMessage) {
            this.requestMessage = requestMessage;
            return this;
        }

        /**
         * Final because newBuilder calls it while constructing the builder.
         */
        public final ProtobufRequestBuilder<T> setResponseMessage(T responseMessage) {
            this.responseMessage = responseMessage;
            return this;
        }

        @Override
        public ProtobufNetRequest<T> build() {
            // Replaces a null requestArray with an empty JSONArray, so the built request never
            // holds a null array from this builder.
            if (requestArray == null) {
                requestArray = new org.json.JSONArray();
            }
            // url is the only required argument; a null url throws instead of returning a request.
            if (url != null) {
                return new ProtobufNetRequest<>(this);
            }
            throw new IllegalArgumentException("Net request argument is null");
        }

        /**
         * Makes the request deliver the whole response body as the message, with no
         * NetProtobuf.Response envelope.
         */
        public ProtobufRequestBuilder<T> setBinaryResponse() {
            binaryResponse = true;
            return this;
        }

        public boolean binaryResponse = false;
    }
}
