/*
 * Handles a successful first attribution response. It parses a local bean with code 200, logs it
 * and reads a nature mark that can force the channel to natural. It then passes the bean to a
 * NatureChecker through FirstAttributionCheckCallback, or straight to finishFirstAttribution.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

public class FirstAttributionListener implements Response.Listener<JSONObject> {
    public final AttributionManager manager;

    public FirstAttributionListener(AttributionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(JSONObject response) {
        AdLogger.info("ygsdk_USER", "首次归因接口成功 " + response);
        // Kept local, unlike the final listener, which stores its bean on the manager.
        final DeviceActivateBean bean = JsonBeanParser.parseDeviceActivateBean(response);
        bean.code = 200;
        AttributionManager.logRequest(manager, "首次归因", bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess);
        NatureMarkReader.getInstance().read(AdSdkFacade.getAppContext().getApplicationContext(), mark -> {
            if (!TextUtils.isEmpty(mark)) {
                bean.isNatureChannel = true;
            }
            if (AdSdkFacade.getConfig().getNatureChecker() != null) {
                // Without a checker, logicNature is null and bean.isNatureChannel decides.
                AdSdkFacade.getConfig().getNatureChecker().check(bean, new FirstAttributionCheckCallback(this, bean));
                return;
            }
            AttributionManager.finishFirstAttribution(manager, bean, null);
        });
    }
}
