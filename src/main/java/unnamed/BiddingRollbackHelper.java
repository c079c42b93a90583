/*
 * Takes the loader leaving the pool and whatever replaces it. A null expired loader does nothing.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A pooled bidding ad left the pool unshown: its network is told it lost (to the fallback). */
public final class BiddingRollbackHelper {
    private BiddingRollbackHelper() {
    }

    public static void dispatchRollback(AdLoader expired, AdLoader winner) {
        if (expired == null) {
            return;
        }
        // A distinct winner is reported through notifyWinner. With no winner, or the same loader,
        // a loss with code 2 is reported instead.
        if (winner != null && winner != expired) {
            expired.notifyWinner(winner);
        } else {
            expired.reportBidLoss(2, "缓存过期出池");
        }
    }
}
