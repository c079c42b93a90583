/*
 * Builds a loader only for sources that implement AdLoaderFactory, which create their own loader
 * from the position item, listener, strategy and physical position id.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Loaders of sources that build their own (an AdSource that is also an AdLoaderFactory). */
public final class SourceLoaderFactory {
    private SourceLoaderFactory() {
    }

    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                          AdEventListener listener, AdLoadStrategy strategy, String physicalPosId) {
        // Any other source gives null, so callers must handle a missing loader.
        if (adSource instanceof AdLoaderFactory) {
            // The source passes itself as the adSource argument.
            return ((AdLoaderFactory) adSource).createLoader(context, adSource, item, listener, strategy, physicalPosId);
        }
        return null;
    }
}
