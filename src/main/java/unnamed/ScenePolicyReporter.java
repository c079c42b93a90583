/*
 * Puts the boolean risk flags into a JSON body and passes it to ServerReporter.send. The
 * device-state JSON, the risk info, the extra string and a fixed failure text go along as separate
 * arguments. The method returns nothing, and no result reaches the caller.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the reward-video scene's risk signals to the risk service: whether the device turned
 * during the reward video just closed (SceneRewardAdManager), with the start, device-state, IP and
 * clone flags the same report carries (SceneAdExt's device reports, ServerReporter, go to the same
 * path). Nothing comes back that the app uses.
 */
public class ScenePolicyReporter {
    private final Context context;

    public ScenePolicyReporter(Context context) {
        this.context = context;
    }

    public void report(boolean isInit, String deviceStateJson, boolean ipChanged, Boolean gyroscopeChanged,
                       boolean hasTwinsApp, boolean rewardVideoClosed, String riskInfo, String extra) {
        JSONObject body = new JSONObject();
        try {
            body.put("isInit", isInit);
            body.put("ipChanged", ipChanged);
            body.put("hasTwinsApp", hasTwinsApp);
            // The gyroscope flag is optional: null leaves the key out rather than writing false.
            if (gyroscopeChanged != null) {
                body.put("gyroscopeChanged", gyroscopeChanged);
            }
            body.put("rewardVideoClosed", rewardVideoClosed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerReporter.send(context, body, deviceStateJson, riskInfo, extra, "上报风控信息失败");
    }
}
