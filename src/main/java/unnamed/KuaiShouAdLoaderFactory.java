package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The KuaiShou loader factory, on the model of BaiduAdLoaderFactory: a reward video position
 * loads through KsRewardVideoAdLoader (the network's full-screen video, reported as a reward
 * video), a full-screen video one through KuaiShouFullScreenLoader. The network's other kinds
 * have no loader in the build, so they give null and the caller
 * reports the code position as unsupported.
 */
public class KuaiShouAdLoaderFactory implements AdLoaderFactory {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdEventListener listener, AdLoadStrategy adLoadStrategy, String positionId) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int kind = positionConfigItem != null ? positionConfigItem.getAdPositionType() : -1;
        String adLoadDebug = "ygsdk" + "_AD_LOAD_" + positionId + "_DEBUGGING";
        if (!sourceType.equalsIgnoreCase(KuaiShouAdSdk.SDK_NAME)) {
            AdLogger.debug(adLoadDebug, "sourceType : " + sourceType + " is not KuaiShou, return");
            return null;
        }
        if (kind == AdSourceType.REWARD_VIDEO.getType()) {
            return new KsRewardVideoAdLoader(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        if (kind == AdSourceType.FULL_VIDEO.getType()) {
            return new KuaiShouFullScreenLoader(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        AdLogger.error(adLoadDebug, "KuaiShou loader create failed, adPositionType :" + kind + " is not support in this version");
        return null;
    }
}
