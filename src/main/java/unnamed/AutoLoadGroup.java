/*
 * The live counterpart of AutoCacheGroup: the same CompareGroup behaviour, its own label prefix,
 * and isPreloadOnly false.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A layer of the automatic price-compare strategy, loaded live. */
public class AutoLoadGroup extends CompareGroup {
    public AutoLoadGroup(AdGroupContext context, PositionConfigBean configBean) {
        super(context, configBean);
        groupLabel = "自动策略-" + groupLabel;
    }

    @Override
    public boolean isPreloadOnly() {
        return false;
    }
}
