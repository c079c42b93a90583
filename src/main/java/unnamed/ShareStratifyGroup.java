/*
 * A CompareGroup layer that adds a bidding-range field shared across layers. The constructor only
 * passes through to CompareGroup.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A layer that shares its bidding range with the layers before it (auto strategy reports). */
public abstract class ShareStratifyGroup extends CompareGroup {
    /** The range the strategy's bidding matched, shared from the first layer. */
    public EcpmRangeHelper.EcpmRange bidRange;

    public ShareStratifyGroup(AdGroupContext context, PositionConfigBean configBean) {
        super(context, configBean);
    }
}
