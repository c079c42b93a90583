// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's client state as the copied processors use it: the token, the saved tags and aliases
 * (in the app's preferences), the result of each tag/alias operation, and the app's callback
 * (nothing in the tree sets one, so the processors do nothing).
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String STORE = "com.vivo.push_preferences";

    public volatile PushMessageListener listener;
    private volatile String token;
    private final Map<String, Integer> operationResults = new ConcurrentHashMap<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AdSdkFacade.getAppContext();
    }

    public void saveTags(List<String> tags) {
        getPreferences(this).putString("TAGS", JSON.toJSONString(tags));
    }

    public void saveAliases(List<String> aliases) {
        getPreferences(this).putString("ALIASES", JSON.toJSONString(aliases));
    }

    public void onOperationResult(String operationId, int code) {
        if (operationId != null) {
            operationResults.put(operationId, code);
        }
    }

    /** The registration id the push service gave for the app id. */
    public void register(String appId, String regId) {
        token = regId;
        getPreferences(this).putString("APP_TOKEN", regId);
    }

    public static void setToken(PushManager manager, String token) {
        manager.token = token;
    }

    public static KeyValueStore getPreferences(PushManager manager) {
        return new KeyValueStore(manager.getContext(), STORE);
    }

    /** The tags and aliases belonged to the cleared token. */
    public static void handleTokenCleared(PushManager manager) {
        getPreferences(manager).remove("TAGS");
        getPreferences(manager).remove("ALIASES");
    }

    public static void notifyTokenCleared(PushManager manager) {
        PushMessageListener listener = manager.listener;
        if (listener != null) {
            listener.onReceiveRegId(manager.getContext(), "");
        }
    }
}
