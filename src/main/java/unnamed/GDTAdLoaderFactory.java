package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The GDT loader factory. The network's loaders are not built in this part: it builds none
 * (null), and the caller reports the code position as unsupported.
 */
public class GDTAdLoaderFactory implements AdLoaderFactory {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdEventListener listener, AdLoadStrategy adLoadStrategy, String positionId) {
        AdLogger.warn("ygsdk_AD_LOAD_" + positionId, "GDT loaders are not built yet");
        return null;
    }
}
