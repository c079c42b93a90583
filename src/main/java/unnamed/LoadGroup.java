/*
 * One waterfall layer built from an AdGroupContext. Showing is handed to CompareGroupShowHelper,
 * and the layer is loadable only while its winning loader exists, has not been shown and has not
 * expired.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A waterfall layer of a live load: the code positions of one priority load together, the first
 * success that its order allows is delivered, and the layer's timeout moves on to the next layer.
 */
public class LoadGroup extends AbstractLayeredAdLoader {

    public LoadGroup(AdGroupContext context) {
        super(context);
        // The log label is built after super(context), from the adPosId, strategyId and priority
        // values held at that point.
        groupLabel = "广告组[" + adPosId + "]，策略ID[" + strategyId + "]，分层[" + priority + "]：";
    }

    @Override
    public void showAd(Activity activity, int adPositionType) {
        CompareGroupShowHelper.show(this, activity, adPositionType);
    }

    @Override
    public boolean isLoadable() {
        AdLoader loader = getWinnerLoader();
        return loader != null && !loader.isShown() && !AdCacheEntry.isLoaderExpired(loader);
    }
}
