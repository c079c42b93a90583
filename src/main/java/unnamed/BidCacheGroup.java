/*
 * A compare layer that only preloads: isPreloadOnly is always true, so its loads go to the pools.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A layer of the real-time bid strategy in a preload: it fills the pools. */
public class BidCacheGroup extends CompareGroup {
    public BidCacheGroup(AdGroupContext context, PositionConfigBean configBean) {
        super(context, configBean);
        // Prefixes the label CompareGroup built, so logs tell this layer apart.
        groupLabel = "Bid算法策略[缓存]-" + groupLabel;
    }

    @Override
    public boolean isPreloadOnly() {
        return true;
    }
}
