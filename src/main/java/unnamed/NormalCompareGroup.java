/*
 * Routes the abstract group lifecycle onto CompareAdGroup's compare methods. Finding and picking
 * loaders go to getNextLoader and getBestLoader, a finished group starts the compare load, a
 * timeout reports the unit, and showing goes through CompareGroupShowHelper. The group stays
 * loadable while its best loader exists, has not been shown and has not expired.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The compare group of a live load: the bidding code positions load beside the waterfall and the
 * higher price wins (CompareAdGroup). It maps the group callbacks onto the compare's own ones.
 */
public class NormalCompareGroup extends CompareAdGroup {

    public NormalCompareGroup(AdGroupContext context) {
        super(context);
        // The label uses adPosId and strategyId as they stand once super(context) has returned.
        groupLabel = "比价组[" + adPosId + "]，策略ID[" + strategyId + "]：";
    }

    @Override
    public void startLoading() {
    }

    @Override
    public AdLoader findFirstAdLoader(boolean fromPool) {
        return getNextLoader(fromPool);
    }

    @Override
    public AdLoader getWinnerLoader() {
        return getBestLoader();
    }

    @Override
    public void loadAd(AdLoader adLoader) {
        onAdFailed(adLoader);
    }

    @Override
    public void onLoaderReady(AdLoader loader) {
        onAdLoaded(loader);
    }

    @Override
    public void onGroupFinished() {
        startLoad();
    }

    @Override
    public void onTimeout() {
        tryReportUnit();
    }

    @Override
    public void showAd(Activity activity, int position) {
        CompareGroupShowHelper.show(this, activity, position);
    }

    @Override
    public boolean isLoadable() {
        AdLoader loader = getBestLoader();
        return loader != null && !loader.isShown() && !AdCacheEntry.isLoaderExpired(loader);
    }

    /** The winner keeps the runner-up (its second price) and records its price in the stats. */
    @Override
    public void postFill(AdLoader bestAdLoader, AdLoader compareLoader) {
        // With no winner nothing is recorded. With no runner-up, the winner's runner-up is still
        // set, to null, and its loss stats are left as they were.
        if (bestAdLoader == null) {
            return;
        }
        bestAdLoader.setRunnerUp(compareLoader);
        if (compareLoader != null) {
            // Example: a winner at eCPM 80 beside a compare loader at 60 records a loss price of
            // 60 and the compare loader's source type.
            bestAdLoader.getStatisticsBean().setLossPrice(compareLoader.getEcpm());
            bestAdLoader.getStatisticsBean().setLossAdnName(compareLoader.getSourceType());
        }
    }
}
