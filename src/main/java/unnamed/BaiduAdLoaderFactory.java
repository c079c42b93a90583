/*
 * Builds an ad loader only for sources whose type matches "baidu" case-insensitively, handing
 * construction to BaiduAdLoaderBuilder and logging under a per-position debug tag when the source
 * does not match or the builder returns nothing.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class BaiduAdLoaderFactory implements AdLoaderFactory {
    public static final String TAG = "ygsdk";

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener adEventListenerWrapper, AdLoadStrategy adLoadStrategy,String positionId) {
        // A null source becomes an empty type, so it fails the match below and yields null instead
        // of throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int pAdType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String adLoadDebug = "ygsdk" + "_AD_LOAD_" + positionId + "_DEBUGGING";
        if (!sourceType.equalsIgnoreCase("baidu")) {
            AdLogger.debug(adLoadDebug,"sourceType : " + sourceType + " is not BAIDU, return");
            return null;
        }

        AdLoader loader = BaiduAdLoaderBuilder.create(context,adSource, positionConfigItem, adEventListenerWrapper,adLoadStrategy,positionId);
        if(loader != null) {
            return loader;
        }

        // Reached only when the builder returned null, so null is still returned; pAdType is -1
        // when no config item was passed.
        AdLogger.error(adLoadDebug, "BAIDU loader create failed, adType :" + pAdType + " is not support in this version");
        return loader;
    }

}
