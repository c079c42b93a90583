/*
 * Base for strategy layers. The constructor rebuilds the log label from position, strategy and
 * priority. Loading counts as possible only while a showable ad is held, and showing is handed to
 * CompareGroupShowHelper.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A layer of an automatic or bidding strategy: it loads like a waterfall layer, with the
 * strategy's config at hand; its code positions come from the strategy's compare.
 */
public abstract class CompareGroup extends AbstractLayeredAdLoader {
    public final PositionConfigBean configBean;

    public CompareGroup(AdGroupContext context, PositionConfigBean configBean) {
        super(context);
        this.configBean = configBean;
        // Overwrites the label super set; subclasses then prefix this one, as BidCacheGroup does.
        groupLabel = "广告组[" + adPosId + "]，策略ID[" + strategyId + "]，分层[" + priority + "]：";
    }

    /** Whether the layer holds an ad that can be shown. */
    public boolean isReady() {
        AdLoader loader = findFirstAdLoader(true);
        // Ready only if the first loader found exists, is unused and has not expired; an empty
        // layer is never ready.
        return loader != null && !loader.isUsed() && !AdCacheEntry.isLoaderExpired(loader);
    }

    /** A preload-only layer only fills the pools. */
    public abstract boolean isPreloadOnly();

    @Override
    public boolean isLoadable() {
        return isReady();
    }

    @Override
    public void showAd(Activity activity, int adPositionType) {
        CompareGroupShowHelper.show(this, activity, adPositionType);
    }
}
