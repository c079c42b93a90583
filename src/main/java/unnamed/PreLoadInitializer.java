/*
 * A static gate for the SDK's internal tracking. init stores the SdkParams, and each track call
 * builds a small JSON properties object and sends it through EventTracker only when that config
 * exists and enables inner tracking. Events sent before init, or while tracking is off, are
 * dropped, not queued. The privacy flag is a separate volatile value that only its setter changes.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK config's preload and tracking switches for the attribution steps: whether the privacy
 * agreement is in, and the attribution events ("attribution_*") tracked along the way; also the
 * pay module's payment results ("pay_*").
 */
public final class PreLoadInitializer {
    private static volatile SdkParams config;
    private static volatile boolean privacyAgreed;

    private PreLoadInitializer() {
    }

    public static void init(SdkParams params) {
        config = params;
    }

    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    private static void track(String event, JSONObject properties) {
        // The config and its switch are both read at send time, so a later init with a different
        // config changes which events go out.
        if (config != null && config.isEnableInnerTrack()) {
            EventTracker.getInstance().track(event, properties);
        }
    }

    public static void trackPrejudgeNature(String channel, boolean natural) {
        JSONObject properties = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a null channel sends no
            // channel property.
            properties.put("channel", channel);
            properties.put("nature", natural);
        } catch (JSONException ignored) {
            // the keys are fixed and non-null
        }
        track("attribution_prejudge", properties);
    }

    /** skipped: the business code is not one the attribution takes; succeeded: the upload went through. */
    public static void trackBehaviorUpload(int businessCode, String extraInfo, boolean skipped, boolean succeeded) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business_code", businessCode);
            // A null extraInfo leaves extra_info out of the properties.
            properties.put("extra_info", extraInfo);
            properties.put("skipped", skipped);
            properties.put("succeeded", succeeded);
        } catch (JSONException ignored) {
            // the keys are fixed and non-null
        }
        track("attribution_behavior", properties);
    }

    public static void trackAttribution(DeviceActivateBean bean, String mark) {
        JSONObject properties = new JSONObject();
        try {
            // A null bean gives no channel property and nature false.
            properties.put("channel", bean != null ? bean.activityChannel : null);
            properties.put("nature", bean != null && bean.isNatureChannel);
            // has_mark is true only for a mark that is neither null nor empty.
            properties.put("has_mark", mark != null && !mark.isEmpty());
        } catch (JSONException ignored) {
            // the keys are fixed and non-null
        }
        track("attribution_final", properties);
    }

    /** A payment the pay service reported paid. */
    public static void reportPaySuccess(String orderId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("order_id", orderId);
        } catch (JSONException ignored) {
            // a fixed key
        }
        track("pay_success", properties);
    }

    /** A payment or order that failed, with its code and message. */
    public static void reportPayFail(int code, String msg) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("code", code);
            properties.put("msg", msg);
        } catch (JSONException ignored) {
            // fixed keys
        }
        track("pay_fail", properties);
    }
}
