/*
 * Sits between a server config load and the request's own callback. On success it first asks
 * AdController whether the config may drive a load strategy and, if so, saves it under the
 * request's position id, then passes the result on. Errors go straight through unchanged.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * Wraps a request's callback for a config that came from the server: a config worth keeping is
 * saved for the position before it is delivered.
 */
public class ConfigCacheCallback implements LoadCallback {
    public final AdController controller;
    public final AdLoadRequest request;

    public ConfigCacheCallback(AdController controller, AdLoadRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onSuccess(PositionConfigBean config) {
        if (AdController.canLoadStrategy(controller, request, config)) {
            AdConfigRepository.saveConfig(request.getPositionId(), config);
        }
        // The request's callback is optional: with none set, a worthy config is still saved but
        // nobody is told.
        LoadCallback callback = request.getLoadCallback();
        if (callback != null) {
            callback.onSuccess(config);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        LoadCallback callback = request.getLoadCallback();
        if (callback != null) {
            callback.onError(errorCode, message);
        }
    }
}
