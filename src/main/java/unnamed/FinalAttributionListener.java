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
        // Stored on the manager first; every later step reads this same object back, so the mark's
        // change is what callbacks see.
        AttributionManager.setAttributionBean(manager, JsonBeanParser.parseActivateBean(response));
        AttributionManager.getAttributionBeanFrom(manager).code = 200;
        AttributionManager.logRequest(manager, "最终归因", AttributionManager.getAttributionBeanFrom(manager).channel, AttributionManager.getAttributionBeanFrom(manager).nature, AttributionManager.getAttributionBeanFrom(manager).type, AttributionManager.getAttributionBeanFrom(manager).success);
        // requesting stays true until onActivated runs, so no second final request starts
        // meanwhile.
        NatureMarkReader.getInstance().read(AdSdkHelper.getAppContext().getApplicationContext(), mark -> {
            if (!TextUtils.isEmpty(mark)) {
                AttributionManager.getAttributionBeanFrom(manager).nature = true;
            }
            if (AdSdkHelper.getConfig().getNatureChecker() != null) {
                AdSdkHelper.getConfig().getNatureChecker().check(AttributionManager.getAttributionBeanFrom(manager), new FinalAttributionCheckCallback(this));
            } else {
                AttributionManager.completeActivation(manager, AttributionManager.getAttributionBeanFrom(manager), null);
            }
            // Runs in both branches, right after the checker is started rather than after it
            // answers.
            PreLoadInitializer.trackAttribution(AttributionManager.getAttributionBeanFrom(manager), mark);
        });
    }
}
