/*
 * Handles a successful final attribution response. It parses the response into the manager's
 * attributionBean with code 200, logs the result fields and reads a nature mark before completing.
 * A non-empty mark forces the channel to natural. With a NatureChecker the bean goes to
 * FinalAttributionCheckCallback; otherwise completeActivation runs with a null verdict.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

public class FinalAttributionListener implements Response.Listener<JSONObject> {
    public final AttributionManager manager;

    public FinalAttributionListener(AttributionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(JSONObject response) {
        AdLogger.info("ygsdk_USER", "最终归因接口成功 " + response);
        // The bean is stored on the manager first, so every later step reads and changes that
        // shared instance.
        AttributionManager.setAttributionBean(manager, JsonBeanParser.parseDeviceActivateBean(response));
        AttributionManager.getAttributionBeanFrom(manager).code = 200;
        AttributionManager.logRequest(manager, "最终归因", AttributionManager.getAttributionBeanFrom(manager).activityChannel, AttributionManager.getAttributionBeanFrom(manager).isNatureChannel, AttributionManager.getAttributionBeanFrom(manager).attributionType, AttributionManager.getAttributionBeanFrom(manager).isAttributionSuccess);
        NatureMarkReader.getInstance().read(AdSdkFacade.getAppContext().getApplicationContext(), mark -> {
            if (!TextUtils.isEmpty(mark)) {
                AttributionManager.getAttributionBeanFrom(manager).isNatureChannel = true;
            }
            if (AdSdkFacade.getConfig().getNatureChecker() != null) {
                AdSdkFacade.getConfig().getNatureChecker().check(AttributionManager.getAttributionBeanFrom(manager), new FinalAttributionCheckCallback(this));
            } else {
                AttributionManager.completeActivation(manager, AttributionManager.getAttributionBeanFrom(manager), null);
            }
            // Tracked with the mark after the check has started, on both branches.
            PreLoadInitializer.trackAttribution(AttributionManager.getAttributionBeanFrom(manager), mark);
        });
    }
}
