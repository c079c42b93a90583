/*
 * A mutable set of inputs, filled through setters before a group is built. getGroupParams creates
 * a GroupParams lazily. Groups therefore share fill state only when the same instance is passed to
 * each context through setGroupParams before any of them reads it; a context never given one
 * creates its own instance on first read. The share-pool and preload switches are derived from the
 * worker's flags, not stored.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * What a group is built from: the worker and its session, the position and scene, the caller's
 * listener and popup config, the layer's priority and the strategy's ids and modes. The groups of
 * one chain share one GroupParams (the fill state of the whole chain).
 */
public class AdGroupContext {
    private AdWorker worker;
    private String sessionId;
    private String adPosId;
    private String scene;
    private AdShowErrorListener listener;
    private AdLoadStrategy strategy;
    private Context context;
    private int priority;
    private int flag;
    private String stgId;
    private int adPositionType;
    private int fillTargetNum = 1;
    private GroupParams groupParams;
    private boolean autoStrategy;
    private int autoStrategyType;
    private String autoStrategyId;
    private boolean bidStrategy;

    public AdWorker getWorker() { return worker; }
    public void setWorker(AdWorker worker) { this.worker = worker; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getAdPosId() { return adPosId; }
    public void setAdPosId(String adPosId) { this.adPosId = adPosId; }
    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
    public AdShowErrorListener getListener() { return listener; }
    public void setListener(AdShowErrorListener listener) { this.listener = listener; }
    public AdLoadStrategy getStrategy() { return strategy; }
    public void setStrategy(AdLoadStrategy strategy) { this.strategy = strategy; }
    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    /** 0 for a highest-priority (priority 0) group, 1 otherwise. */
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public String getStgId() { return stgId; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public int getAdPositionType() { return adPositionType; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    /** How many ads the chain should fill (the strategy's fill target). */
    public int getFillTargetNum() { return fillTargetNum; }
    /**
     * Values below 1 become 1; for example, setFillTargetNum(0) stores 1, so a chain always aims
     * to fill at least one ad.
     */
    public void setFillTargetNum(int fillTargetNum) { this.fillTargetNum = Math.max(1, fillTargetNum); }

    public GroupParams getGroupParams() {
        // The first read without a set instance creates a private GroupParams. A later
        // setGroupParams replaces it, and that replacement is not seen by groups that already read
        // the private one.
        if (groupParams == null) {
            groupParams = new GroupParams();
        }
        return groupParams;
    }

    public void setGroupParams(GroupParams groupParams) { this.groupParams = groupParams; }
    public boolean isAutoStrategy() { return autoStrategy; }
    public void setAutoStrategy(boolean autoStrategy) { this.autoStrategy = autoStrategy; }
    public int getAutoStrategyType() { return autoStrategyType; }
    public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
    public String getAutoStrategyId() { return autoStrategyId; }
    public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
    public boolean isBidStrategy() { return bidStrategy; }
    public void setBidStrategy(boolean bidStrategy) { this.bidStrategy = bidStrategy; }

    /** Groups of a shared-pool load may serve ads from the shared pool. */
    public boolean isSharePoolOpen() {
        // False when no worker is set.
        return worker != null && worker.isFlag512();
    }

    /** Groups of a preload (pool fill, pair, cache show) put their results into the pools. */
    public boolean isPreloadEnabled() {
        // Any one of the three worker flags is enough; with no worker, the result is false.
        return worker != null && (worker.isFlag2() || worker.isFlag8() || worker.isFlag32());
    }

    /**
     * The fill state shared by all groups of a chain: how many ads it filled and from which
     * layer (the priority of the layer that filled first), with the request it serves.
     */
    public static class GroupParams {
        private AdPoolRequest poolRequest;
        private long startTime;
        private int filledCount;
        private int stateCode;
        private boolean modeApplied;

        public AdPoolRequest getPoolRequest() { return poolRequest; }
        public void setPoolRequest(AdPoolRequest poolRequest) { this.poolRequest = poolRequest; }
        public long getStartTime() { return startTime; }
        public void setStartTime(long startTime) { this.startTime = startTime; }

        /**
         * Synchronized on the shared params object, so fills reported from different groups'
         * threads are all counted.
         */
        public synchronized int getFilledCount() {
            return filledCount;
        }

        /** One more ad of the chain filled. */
        public synchronized void addFill() {
            // No upper bound is enforced here. Comparing the count with the fill target is left to
            // the caller.
            filledCount++;
        }

        public synchronized void resetFill() {
            // Resets only the count; the recorded layer and modeApplied stay as they were.
            filledCount = 0;
        }

        /** The priority of the layer that filled (0 until one did). */
        public synchronized int getStateCode() {
            return stateCode;
        }

        /** Whether a layer's fill is recorded (the priority-0 layer records a stateCode of 0). */
        public synchronized boolean isModeApplied() {
            return modeApplied;
        }

        /** Records the layer that filled, unless a higher (earlier) layer already did. */
        public synchronized void applyMode(int layerPriority) {
            // A lower priority number wins: applyMode(2) then applyMode(1) keeps 1, and
            // applyMode(0) then applyMode(3) keeps 0. modeApplied lets the first call be recorded
            // even when it is 0, which stateCode alone could not distinguish from the default.
            if (!modeApplied || layerPriority < stateCode) {
                stateCode = layerPriority;
                modeApplied = true;
            }
        }
    }
}
