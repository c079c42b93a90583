/*
 * Decides whether a bid-strategy ad group can show an ad, and delegates the actual showing to a
 * shared helper. The ready check looks at the first ad loader. If a cached loader was already used
 * or has expired, it swaps in a quickly fetched replacement and checks again. If the group holds
 * no loader, it defers to the next group in the chain. Preload-only mode is always off.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class BidCompareGroup extends CompareGroup {

    public BidCompareGroup(AdGroupContext context, PositionConfigBean configBean) {
        super(context, configBean);
        // The label joins the position id, strategy id and tier mode, and prefixes each log line
        // this group writes.
        groupLabel = "Bid算法策略-广告组[" + adPosId + "]，策略ID[" + context.getStgId() + "]," + "分层[" + mode + "]：";
    }

    // 是否已经就绪
    @Override
    public boolean isReady() {
        AdLoader lastLoader = findFirstAdLoader(true);
        if (lastLoader != null) {
            if (lastLoader.isFromCache() || lastLoader.isFromSharedCache() || lastLoader.isFromPoolCache()) {//缓存广告
                // A cached loader that was already shown or has expired cannot be reused. The
                // pool-cache flag is passed on so the replacement comes from the same kind of
                // cache.
                if (lastLoader.isUsed() || AdCacheEntry.isLoaderExpired(lastLoader)) {
                    AdLoader quickLoader = fetchLoaderQuick(lastLoader.isFromPoolCache());
                    if (quickLoader != null) {
                        AdLogger.log(logTag, groupLabel + "重新从缓存获取成功，" + quickLoader.getLoaderInfo(), canRetry);
                        logBuilder.append("call deleteAdLoader in CompareGroup.isReady(); ");
                        removeLoader(lastLoader);
                        insertFirstAdLoader2(quickLoader);
                        // The recursive call reruns the check against the loader just inserted at
                        // the front, so that loader also goes through the used and expiry tests.
                        return isReady();
                    } else {
                        return false;
                    }
                }
                return true;
            }
            // A loader that did not come from any cache counts as ready without the used or expiry
            // test.
            return true;
        } else if (nextGroup != null) {
            return nextGroup.isReady();
        }
        return false;
    }

    @Override
    public boolean isPreloadOnly() {
        return false;
    }

    @Override
    public void showAd(Activity activity, int i) {
        CompareGroupShowHelper.show(this, activity, i);
    }
}
