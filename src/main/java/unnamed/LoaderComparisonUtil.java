/*
 * Decides whether the current loader should stand alone. A missing candidate, or one with the same
 * position id and source type as the current loader, means keep the current one.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Whether a pooled candidate is worth keeping beside the current ad. */
public final class LoaderComparisonUtil {
    private LoaderComparisonUtil() {
    }

    /**
     * The current ad is kept alone when there is no candidate, or when the candidate is the same
     * code position of the same network (it would show the same ad unit).
     */
    public static boolean shouldKeepCurrent(String logTag, AdLoader current, AdLoader candidate) {
        // When only the current loader is null, a present candidate returns false and is therefore
        // used; a null candidate always returns true.
        if (candidate == null || current == null) {
            return candidate == null;
        }
        // Both ids and both source types must be non-null to match, so two loaders with null ids
        // are not treated as the same position.
        boolean same = candidate.getPositionId() != null && candidate.getPositionId().equals(current.getPositionId())
                && candidate.getSourceType() != null && candidate.getSourceType().equals(current.getSourceType());
        if (same) {
            AdLogger.log(logTag, "缓存广告与当前广告为同一代码位，不作为备选：" + candidate.getPositionId());
        }
        return same;
    }
}
