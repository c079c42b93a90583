/*
 * The contract of a waterfall group's fill strategy: it receives log tags, the slot id and the
 * candidate loaders, and is then told each loader's fill result, retries and removals. It answers
 * priority and early-win questions and gives a status string per loader. reset and destroy end its
 * use.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** A waterfall group's fill strategy (PrefetchManager is the one the tree has). */
public interface FillStrategy {
    void setLogTags(String logTag, String prefix, String suffix);

    void setSlotId(String slotId);

    void setCandidates(List<LoaderSlot> candidates);

    void onLoaderFilled(AdLoader loader, boolean success);

    void onRetryFill();

    void setEarlyWon();

    void onLoaderRemoved(AdLoader loader, boolean error);

    boolean isHigherPriority(AdLoader target, AdLoader other);

    void onMultiStrategy(AdLoader loader, int ecpm);

    boolean checkEarlyWin(AdLoader loader);

    boolean isEarlyWon();

    String getLoaderStatus(AdLoader loader);

    void reset();

    void destroy();
}
