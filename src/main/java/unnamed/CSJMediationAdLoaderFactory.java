/*
 * Same shape as CSJAdLoaderFactory but keyed on CSJMediationAdSdk.SDK_NAME. The name is checked
 * first, ignoring case. The position kind then picks reward video, feed or draw, each loader built
 * from the same six arguments.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The CSJ mediation (GroMore) loader factory, on the model of BaiduAdLoaderFactory: a reward video
 * position loads through CsjRewardVideoLoader, a feed one through FeedAdPresenter, a draw one
 * through DrawFeedAdController. The mediation's other kinds have no loader in the build, so they
 * give null and the caller reports the code position as unsupported.
 */
public class CSJMediationAdLoaderFactory implements AdLoaderFactory {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdEventListener listener, AdLoadStrategy adLoadStrategy, String positionId) {
        // A null source gives an empty type, so the name check rejects it instead of throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config item gives -1, so the kind checks need no null guard.
        int kind = positionConfigItem != null ? positionConfigItem.getAdPositionType() : -1;
        String adLoadDebug = "ygsdk" + "_AD_LOAD_" + positionId + "_DEBUGGING";
        // The check uses equalsIgnoreCase, so a type such as csjmediation also passes.
        if (!sourceType.equalsIgnoreCase(CSJMediationAdSdk.SDK_NAME)) {
            AdLogger.debug(adLoadDebug, "sourceType : " + sourceType + " is not CSJMediation, return");
            return null;
        }
        if (kind == AdSourceType.REWARD_VIDEO.getType()) {
            return new CsjRewardVideoLoader(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        if (kind == AdSourceType.FEED.getType()) {
            return new FeedAdPresenter(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        if (kind == AdSourceType.DRAW.getType()) {
            return new DrawFeedAdController(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        // An unsupported kind gets an error-level log, while a foreign source only gets a debug
        // log; null is returned either way.
        AdLogger.error(adLoadDebug, "CSJMediation loader create failed, adPositionType :" + kind + " is not support in this version");
        return null;
    }
}
