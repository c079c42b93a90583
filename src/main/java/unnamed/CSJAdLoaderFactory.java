/*
 * Maps a source and a position's ad kind to a concrete loader. The source type must match
 * CSJAdSdk.SDK_NAME, ignoring case, before the kind is looked at. Each matching kind gets a new
 * loader built from the same six arguments.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The CSJ loader factory, on the model of BaiduAdLoaderFactory: a reward video position loads
 * through RewardVideoLoader, a full-screen video one through CsjFullScreenVideoLoader, a feed one through
 * CsjExpressFeedLoader (the network's express feed ad). The
 * network's other kinds have no loader in the build, so they give
 * null and the caller reports the code position as unsupported.
 */
public class CSJAdLoaderFactory implements AdLoaderFactory {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdEventListener listener, AdLoadStrategy adLoadStrategy, String positionId) {
        // A null source becomes an empty type, which fails the name check below instead of
        // throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config item gives kind -1, so the kind checks below need no null guard.
        int kind = positionConfigItem != null ? positionConfigItem.getAdPositionType() : -1;
        // Builds a per-position log tag, e.g. position 1001 gives ygsdk_AD_LOAD_1001_DEBUGGING.
        String adLoadDebug = "ygsdk" + "_AD_LOAD_" + positionId + "_DEBUGGING";
        if (!sourceType.equalsIgnoreCase(CSJAdSdk.SDK_NAME)) {
            AdLogger.debug(adLoadDebug, "sourceType : " + sourceType + " is not CSJ, return");
            return null;
        }
        if (kind == AdSourceType.REWARD_VIDEO.getType()) {
            return new RewardVideoLoader(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        if (kind == AdSourceType.FULL_VIDEO.getType()) {
            return new CsjFullScreenVideoLoader(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        if (kind == AdSourceType.FEED.getType()) {
            return new CsjExpressFeedLoader(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        // An unsupported kind is logged as an error, unlike the debug log for a foreign source,
        // and null is returned either way.
        AdLogger.error(adLoadDebug, "CSJ loader create failed, adPositionType :" + kind + " is not support in this version");
        return null;
    }
}
