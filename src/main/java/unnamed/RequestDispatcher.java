/*
 * Sends a single request built from the HttpClientHolder settings for the api's context. On
 * success it passes the raw JSON to jsonCallback, then a ModelResponse wrapping the
 * fastjson-parsed bean to entityCallback. On error it gives both callbacks the same code and
 * message. jsonCallback may be null, but entityCallback is called on every outcome.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.base.net.BaseModel;
import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;

/** Sends a BaseNetworkApi request and hands its answer over as JSON and as the parsed bean. */
public final class RequestDispatcher {
    private RequestDispatcher() {
    }

    public static <T extends BaseModel> void dispatch(BaseNetworkApi api, Object requestTag, int method, String url,
                                                      Class<T> clazz, ResponseCallback<JSONObject> jsonCallback,
                                                      ResponseCallback<ModelResponse<T>> entityCallback) {
        // When there is no context, nothing is sent and neither callback ever fires.
        if (api.context == null) {
            return;
        }
        HttpClientHolder.get(api.context).getSettings()
                .url(url)
                .method(method)
                .onSuccess(data -> {
                    // jsonCallback sees the data before parsing, so it gets its answer even when
                    // the bean cannot be built.
                    if (jsonCallback != null) {
                        jsonCallback.onResponse(data);
                    }
                    T bean = null;
                    // A parse failure is only logged with the request tag. entityCallback still
                    // receives a response, and its bean is null.
                    try {
                        bean = JSON.parseObject(data.toString(), clazz);
                    } catch (RuntimeException e) {
                        AdLogger.warn("ygsdk_NET_REQUEST", requestTag + " parse failed: " + e.getMessage());
                    }
                    // A successful response always carries code 0 and an empty message, whatever
                    // the body held.
                    entityCallback.onResponse(new ModelResponse<>(0, "", bean));
                })
                .onError(error -> {
                    // Only a YGServerError supplies its own error code; every other error is
                    // reported as -1.
                    int code = error instanceof YGServerError ? ((YGServerError) error).getErrorCode() : -1;
                    if (jsonCallback != null) {
                        jsonCallback.onFailure(code, error.getMessage());
                    }
                    entityCallback.onFailure(code, error.getMessage());
                })
                .build()
                .execute();
    }
}
