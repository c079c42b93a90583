/*
 * Works directly on the group's state and recurses once per replacement ad.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The show of a loaded chain: the chain's winner is shown unless it was already shown or has
 * expired (then another pooled ad takes its place, or the show fails with the reason), or its bid
 * is under the position's limit.
 */
public final class CompareGroupShowHelper {
    private CompareGroupShowHelper() {
    }

    public static void show(AdLoaderStratifyGroup group, Activity activity, int adPositionType) {
        AdLoader loader = group.getWinnerLoader();
        if (loader == null) {
            AdLogger.debug(group.logTag, group.groupLabel + "没有可展示的广告");
            group.notifyShowFailed(new AdErrorInfo(509, "没有广告填充"));
            return;
        }
        boolean shown = loader.isShown();
        boolean expired = AdCacheEntry.isLoaderExpired(loader);
        if (shown || expired) {
            AdErrorInfo error = group.buildShowError(loader, shown, expired);
            // Swaps in another pooled ad and retries. The retry repeats these checks, so a
            // replacement that is itself shown or expired is swapped again or fails.
            AdLoader cached = group.fetchLoaderQuick(false);
            // A lookup that returns the same loader counts as no replacement, which ends the
            // recursion.
            if (cached != null && cached != loader) {
                AdLogger.debug(group.logTag, group.groupLabel + "重新从缓存获取成功，" + cached.getPositionId());
                group.deleteAdLoader2(loader, false);
                group.insertFirstAdLoader2(cached);
                group.insertedFirst = true;
                show(group, activity, adPositionType);
                return;
            }
            // With no replacement, the loader reports the error code and message joined by '-',
            // then listeners get the same error.
            loader.reportFailure(group.getAdContext(), error.getCode() + "-" + error.getMessage());
            group.notifyShowFailed(error);
            return;
        }
        AdWorker worker = group.getAdContext();
        // Checked only after the shown and expiry checks, so a stale ad fails for those reasons
        // first.
        if (worker != null && worker.isBidBelowLimit(null, loader)) {
            group.reportBidFailed(loader);
            return;
        }
        loader.show(activity, adPositionType, false);
    }
}
