/*
 * A CompareGroup whose label gets the automatic-cache prefix and which reports itself as
 * preload-only.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A layer of the automatic price-compare strategy in a preload: it fills the pools. */
public class AutoCacheGroup extends CompareGroup {
    public AutoCacheGroup(AdGroupContext context, PositionConfigBean configBean) {
        super(context, configBean);
        groupLabel = "自动策略[缓存]-" + groupLabel;
    }

    /**
     * Returning true marks this layer for preloads only; AutoLoadGroup is the same layer loaded
     * live.
     */
    @Override
    public boolean isPreloadOnly() {
        return true;
    }
}
