/*
 * Handles a successful pure prejudge response: parses the bean with code 200, logs it, and hands
 * it to the manager's checkLogicNature through activateBean.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

public class PrejudgeListener implements Response.Listener<JSONObject> {
    public final AttributionManager manager;

    public PrejudgeListener(AttributionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(JSONObject response) {
        AdLogger.info("ygsdk_USER", "纯预判归因接口(ip+ua)成功 " + response);
        PrejudgeNatureBean bean = JsonBeanParser.parsePrejudgeNatureBean(response);
        bean.code = 200;
        AttributionManager.logRequest(manager, "纯预判", bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess);
        // When DeviceCheck.Checks.matchesConfig() is true, the nature mark is not read and the
        // server's isNatureChannel flag is kept as sent; otherwise the mark is read first.
        if (DeviceCheck.Checks.matchesConfig()) {
            AttributionManager.activateBean(manager, bean);
        } else {
            NatureMarkReader.getInstance().read(AdSdkFacade.getAppContext().getApplicationContext(), mark -> {
                // A non-empty mark marks the channel as natural
                if (!TextUtils.isEmpty(mark)) {
                    bean.isNatureChannel = true;
                }
                AttributionManager.activateBean(manager, bean);
            });
        }
    }
}
