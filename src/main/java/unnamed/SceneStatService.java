/*
 * Network API under the "scenead_shence_service" path prefix. It reports ad displays with a
 * request built from the app settings, and records tracking events into the stat cache either
 * directly or through a task posted to MainThreadRunner.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

public class SceneStatService extends BaseNetworkApi {
    public SceneStatService(Context context) {
        super(context);
    }

    @Override
    public String getPathPrefix() {
        return "scenead_shence_service";
    }

    /**
     * 异步回传神策事件
     */
    public void trackEventAsync(String eventName, JSONObject data) {
        // The event is not recorded when this returns; it is added later, when MainThreadRunner
        // runs the posted task.
        MainThreadRunner.post(() -> trackEvent(eventName, data));
    }

    /**
     * 上报广告展示
     */
    public void reportAdDisplay(String key) {
        // Builds a request on the given key path with method code 0 and a null body; only the
        // success case is logged.
        getAppSettings()
                .path(key)
                .method(0)
                .body(null)
                .onSuccess(response -> {
                    AdLogger.info(null, "回传广告展示给广告成功");
                })
                .build()
                .execute();
    }

    /**
     * 回传神策事件（同步方法）
     */
    public void
    trackEvent(String eventName, JSONObject data) {
        // Adds the event to the stat cache instance for this context; nothing is sent over the
        // network here.
        StatCacheManager.getInstance(context).addEvent(eventName, data);
    }
}
