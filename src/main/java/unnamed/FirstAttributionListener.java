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
        final DeviceActivateBean bean = JsonBeanParser.parseActivateBean(response);
        bean.code = 200;
        AttributionManager.logRequest(manager, "首次归因", bean.channel, bean.nature, bean.type, bean.success);
        // The mark can only force nature to true, never to false. The checker sees the adjusted
        // bean.
        NatureMarkReader.getInstance().read(AdSdkHelper.getAppContext().getApplicationContext(), mark -> {
            if (!TextUtils.isEmpty(mark)) {
                bean.nature = true;
            }
            if (AdSdkHelper.getConfig().getNatureChecker() != null) {
                // Without a checker, logicNature is null and bean.nature decides.
                AdSdkHelper.getConfig().getNatureChecker().check(bean, new FirstAttributionCheckCallback(this, bean));
                return;
            }
            AttributionManager.finishFirstAttribution(manager, bean, null);
        });
    }
}
