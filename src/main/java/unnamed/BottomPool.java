/*
 * Fallback pool built on AdCacheManager2 and keyed per ad kind. Its public methods take the bare
 * kind and add the prefix. getPoolLoader instead scans every stored key.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.ConcurrentSkipListSet;

/** The fallback pool, per ad kind under "AD_POOL_BOTTOM_". */
public class BottomPool extends AdCacheManager2 implements BottomPoolApi {
    public static final String PREFIX = "AD_POOL_BOTTOM_";

    public BottomPool() {
        this("bottom");
    }

    public BottomPool(String name) {
        super(name);
    }

    @Override
    protected String poolKey(String key) {
        return PREFIX + key;
    }

    @Override
    public AdLoader findCachedLoader(String type) {
        // Peek only: keepCache leaves the found ad available for a later take.
        return fetchHighPriority(CacheQuery.Builder.create(poolKey(type)).keepCache(true).build());
    }

    @Override
    public AdLoader findLoader(String type, AdLoader priceLoader, boolean isShow) {
        return findLoader(type, priceLoader, isShow, false);
    }

    @Override
    public AdLoader getPoolLoader(Context context) {
        AdLoader best = null;
        // Walks every pool key as stored, without poolKey, so all kinds are searched. Each pool's
        // top ad is peeked and the highest eCPM is kept; on a tie the first one found stays.
        for (String key : pools.keySet()) {
            AdLoader candidate = fetchHighPriority(CacheQuery.Builder.create(key).keepCache(true).build());
            if (candidate != null && (best == null || candidate.getEcpm() > best.getEcpm())) {
                best = candidate;
            }
        }
        if (best != null) {
            // Only the single winner is marked in use and as a fallback; the peeked losers are
            // left untouched.
            best.markInUse();
            best.markFallback();
        }
        return best;
    }

    @Override
    public int getCount(String type, boolean acceptBidding) {
        return super.getCount(poolKey(type), acceptBidding);
    }
}
