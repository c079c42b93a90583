/*
 * Chooses a Baidu loader by comparing the item's position type with the FEED and DRAW source
 * types, and passes every argument on unchanged.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * Picks the Baidu loader for the code position's ad kind: a feed position loads through
 * BaiduFeedAdLoader, a draw (video feed) position through BaiduFeedLoader. Baidu's other kinds
 * have no loader in this engine part, so they give null.
 */
public final class BaiduAdLoaderBuilder {
    private BaiduAdLoaderBuilder() {
    }

    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                  AdEventListener listener, AdLoadStrategy strategy, String physicalPosId) {
        // A null item is never dereferenced; it takes -1 as its kind and goes through the same
        // comparisons.
        int kind = item != null ? item.getAdPositionType() : -1;
        if (kind == AdSourceType.FEED.getType()) {
            return new BaiduFeedAdLoader(context, adSource, item, listener, strategy, physicalPosId);
        }
        if (kind == AdSourceType.DRAW.getType()) {
            return new BaiduFeedLoader(context, adSource, item, listener, strategy, physicalPosId);
        }
        // Callers must be ready for null for every kind other than feed and draw.
        return null;
    }
}
