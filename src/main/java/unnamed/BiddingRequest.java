/*
 * Base of the request kinds. Every end signal leads to startWaterfall, which guards itself, so the
 * chain starts once whichever signal fires first. Subclasses override the hooks to change when
 * that happens.
 */
package unnamed;

/**
 * How a compare group's bidding stage and its waterfall go together. The compare group asks
 * isReady before its bidders load, gets a timeout task for them, and reports their end:
 * notifyComplete (all prices in), notifyFailed / notifyAllFailed. The waterfall chain starts
 * once, at the point the request kind decides.
 */
public abstract class BiddingRequest {
    public final CompareAdGroup group;
    /**
     * Guarded by the instance lock in startWaterfall and never cleared, so one request object
     * starts at most one chain.
     */
    private boolean waterfallStarted;

    public BiddingRequest(CompareAdGroup group) {
        this.group = group;
    }

    /** Starts the waterfall chain of the compare group (once). */
    public final synchronized void startWaterfall() {
        if (waterfallStarted) {
            return;
        }
        waterfallStarted = true;
        AdLoaderStratifyGroup waterfall = group.getCompareGroup();
        if (waterfall != null) {
            waterfall.startLoad();
        }
    }

    public boolean isReady() {
        return true;
    }

    /** The bidders' timeout: the compare goes on with the prices that are in. */
    public Runnable getTimeoutTask() {
        return () -> {
            // The flag is set before the waterfall starts and before the compare runs, so both see
            // that bidding timed out.
            group.biddingTimeout = true;
            startWaterfall();
            if (group.cacheEnabled) {
                group.compareCompareGroupECPM_B();
            } else {
                group.compareCompareGroupECPM();
            }
        };
    }

    public void notifyComplete() {
        startWaterfall();
    }

    public void notifyFailed() {
        startWaterfall();
    }

    public void notifyAllFailed() {
        startWaterfall();
    }
}
