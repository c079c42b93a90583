package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's risk state to the maker's servers (SceneAdExt): at start, on an IP change,
 * on a clone, with the ShuMeng device state. It goes out as the engine's "ext_device_report"
 * event (AdSdkFacade.track).
 */
public class ServerReporter {
    private final Context context;

    public ServerReporter(Context context) {
        this.context = context;
    }

    public void report(boolean isInit, String deviceStateJson, boolean ipChanged, String ipAddress,
                       boolean hasTwinsApp, boolean gyroscopeChanged, String riskInfo, String extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("is_init", isInit);
            event.put("ip_changed", ipChanged);
            event.put("has_twins_app", hasTwinsApp);
            event.put("gyroscope_changed", gyroscopeChanged);
            event.put("ip_address", TextUtils.isEmpty(ipAddress)
                    ? new KeyValueStore(context, "SceneAdExt_SP").getString("ext_ip_address") : ipAddress);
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
