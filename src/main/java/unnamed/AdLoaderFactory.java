/*
 * Contract for building one network's loader from its source, a position's config, a listener, a
 * load strategy and the position id. The caller must handle a null result.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Builds a network's loader for one code position, or null when the ad kind is not supported. */
public interface AdLoaderFactory {
    AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          AdEventListener listener, AdLoadStrategy adLoadStrategy, String positionId);
}
