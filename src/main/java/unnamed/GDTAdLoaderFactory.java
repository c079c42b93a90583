/*
 * Turns an ad source and a position config into a GDT loader, passing all six arguments through
 * unchanged to the chosen constructor. Every refusal is logged under a debug tag named after the
 * position and answered with null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The GDT loader factory, on the model of BaiduAdLoaderFactory: the source type is checked, then
 * the position's ad kind picks the loader: a reward video loads through GdtRewardVideoAd, a splash
 * through GdtSplashLoader, a feed through GdtNativeExpressLoader (the network's native express
 * ad). Other kinds give null and the caller reports the code position as unsupported.
 */
public class GDTAdLoaderFactory implements AdLoaderFactory {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdEventListener listener, AdLoadStrategy adLoadStrategy, String positionId) {
        // A missing source reads as an empty type, which fails the GDT check below, so a null
        // adSource returns null instead of throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A missing config item gives -1 instead of throwing; it then ends at the unsupported-kind
        // log below unless one of the three types is -1.
        int kind = positionConfigItem != null ? positionConfigItem.getAdPositionType() : -1;
        // The tag carries the position, e.g. positionId 123 gives ygsdk_AD_LOAD_123_DEBUGGING, so
        // one position's load log can be filtered out.
        String adLoadDebug = "ygsdk" + "_AD_LOAD_" + positionId + "_DEBUGGING";
        // Compared ignoring case, so a source type of gdt or Gdt is accepted as well as GDT.
        if (!sourceType.equalsIgnoreCase(GDTAdSdk.SDK_NAME)) {
            AdLogger.debug(adLoadDebug, "sourceType : " + sourceType + " is not GDT, return");
            return null;
        }
        if (kind == AdSourceType.REWARD_VIDEO.getType()) {
            return new GdtRewardVideoAd(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        if (kind == AdSourceType.SPLASH.getType()) {
            return new GdtSplashLoader(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        if (kind == AdSourceType.FEED.getType()) {
            return new GdtNativeExpressLoader(context, adSource, positionConfigItem, listener, adLoadStrategy, positionId);
        }
        AdLogger.error(adLoadDebug, "GDT loader create failed, adPositionType :" + kind + " is not support in this version");
        return null;
    }
}
