/*
 * report builds the device-report body from the start-up and clone flags and passes it to send.
 * send adds the optional parts and posts the body through RiskInfoRequest to the device-report
 * endpoint. send is static and package-visible, so its rules apply to every body routed through
 * it. Failures are only logged, and the caller never gets a result.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's risk state to the maker's risk service (SceneAdExt): at start with the IP
 * address, on a clone, with the ShuMeng device state. Nothing comes back that the app uses.
 */
public class ServerReporter {
    private final Context context;

    public ServerReporter(Context context) {
        this.context = context;
    }

    public void report(boolean isInit, String deviceStateJson, boolean ipChanged, String ipAddress,
                       boolean hasTwinsApp, boolean gyroscopeChanged, String riskInfo, String extra) {
        JSONObject body = new JSONObject();
        try {
            body.put("isInit", isInit);
            body.put("ipChanged", ipChanged);
            body.put("hasTwinsApp", hasTwinsApp);
            body.put("gyroscopeChanged", gyroscopeChanged);
            // An empty IP address falls back to the value stored under ext_ip_address in the
            // SceneAdExt_SP store, so the report carries the last known address when the caller
            // has none.
            body.put("ipAddress", TextUtils.isEmpty(ipAddress)
                    ? new KeyValueStore(context, "SceneAdExt_SP").getString("ext_ip_address") : ipAddress);
        } catch (JSONException e) {
            // A failed put only prints the trace, and the report still goes out with the keys put
            // so far.
            e.printStackTrace();
        }
        send(context, body, deviceStateJson, riskInfo, extra, "上报设备信息失败");
    }

    /**
     * Adds the optional parts both device reports carry (the device state, risk info, extra) to
     * [body] and posts it to the risk service's device report (ScenePolicyReporter sends here too).
     */
    static void send(Context context, JSONObject body, String deviceStateJson, String riskInfo,
                     String extra, String failureLog) {
        try {
            // deviceStateJson must be the text of a JSON object. If it does not parse, the
            // exception also skips riskInfo and extra, because they are put after it.
            if (!TextUtils.isEmpty(deviceStateJson)) {
                body.put("deviceState", new JSONObject(deviceStateJson));
            }
            if (!TextUtils.isEmpty(riskInfo)) {
                body.put("riskInfo", riskInfo);
            }
            if (!TextUtils.isEmpty(extra)) {
                body.put("extra", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The address is rebuilt from the current host on every send.
        String url = UrlBuilder.build(UrlBuilder.getHost(), "publish_indicator_service", "/api/risk/reportDeviceInfo");
        // The error callback only logs the given failure text with the error message, and success
        // gives nothing back.
        RiskInfoRequest.create(context).url(url).params(body)
                .onError(error -> AdLogger.log("ext", failureLog + " msg = " + error.getMessage()))
                .build().send();
    }
}
