package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's risk signals of the reward-video scene: whether the device turned during
 * the reward video just closed (SceneRewardAdManager), with the start, device-state, IP and clone
 * flags the same report carries. It goes out as the engine's "ext_device_report" event
 * (AdSdkFacade.track), the event SceneAdExt's device reports (ServerReporter) send.
 */
public class ScenePolicyReporter {
    private final Context context;

    public ScenePolicyReporter(Context context) {
        this.context = context;
    }

    public void report(boolean isInit, String deviceStateJson, boolean ipChanged, Boolean gyroscopeChanged,
                       boolean hasTwinsApp, boolean rewardVideoClosed, String riskInfo, String extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("is_init", isInit);
            event.put("ip_changed", ipChanged);
            event.put("has_twins_app", hasTwinsApp);
            if (gyroscopeChanged != null) {
                event.put("gyroscope_changed", gyroscopeChanged);
            }
            event.put("reward_video_closed", rewardVideoClosed);
            if (!TextUtils.isEmpty(deviceStateJson)) {
                event.put("device_state", new JSONObject(deviceStateJson));
            }
            if (!TextUtils.isEmpty(riskInfo)) {
                event.put("risk_info", riskInfo);
            }
            if (!TextUtils.isEmpty(extra)) {
                event.put("extra", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkFacade.track("ext_device_report", event);
    }
}
