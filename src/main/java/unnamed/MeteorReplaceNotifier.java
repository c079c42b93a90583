/*
 * Static hooks between the ad pools and the meteor replacement. Registered listeners receive each
 * pool that gained ads, a replacement's status is written onto its loader, and a candidate check
 * skips replaced or repeated loaders during selection. The listener list is shared by all callers
 * and is copy-on-write, so a listener added while an event is being delivered does not disturb the
 * loop, which keeps its own snapshot.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the "meteor" replacement (AdReplaceHelper) when a pool changed, and keeps an ad that the
 * meteor replaced from being picked next to itself.
 */
public final class MeteorReplaceNotifier {
    private static final List<PoolEventListener<Set<AdCacheEntry>>> LISTENERS = new CopyOnWriteArrayList<>();

    private MeteorReplaceNotifier() {
    }

    public static void addListener(PoolEventListener<Set<AdCacheEntry>> listener) {
        LISTENERS.add(listener);
    }

    /** A pool's entries changed; added is true when ads came in (not only went out). */
    public static void notifyPoolChanged(ConcurrentSkipListSet<AdCacheEntry> pool, boolean added) {
        // A pool that only lost ads gives listeners nothing new to work with, so listeners are
        // called only for additions; a null pool is ignored.
        if (pool == null || !added) {
            return;
        }
        for (PoolEventListener<Set<AdCacheEntry>> listener : LISTENERS) {
            listener.onEvent(pool);
        }
    }

    /** Records a meteor replacement's status on the loader (-2: the new ad still needs preparing). */
    public static void notifyStatus(AdLoader loader, int status) {
        if (loader != null) {
            loader.setStatus(status);
        }
    }

    /** A candidate is skipped when it was replaced by a meteor ad or is the first pick again. */
    public static boolean shouldSkipCandidate(String logTag, AdLoader first, AdLoader candidate) {
        if (candidate == null) {
            return true;
        }
        if (candidate.hasFlag(AdLoader.FLAG_REPLACED)) {
            AdLogger.log(logTag, "缓存广告已被替换为流星盘，跳过：" + candidate.getPositionId());
            return true;
        }
        // This compares identity, not equals: the candidate is skipped only when it is the very
        // same loader as the first pick, and a null first never causes a skip.
        return first != null && first == candidate;
    }
}
