/*
 * Built through Builder, whose setters write straight into the single request it returns.
 * AdConfigLoader then reads the request to build the position-config query. Static helpers map a
 * PositionConfigBean strategy constant to a log name, or test it for the automatic mode. bidList
 * starts empty, and a non-empty list marks the request as a second-stage bid.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A position-config request: the position (physical, and product when the caller used one), its
 * ad kind, the load session, the cached price to beat, the load scene (the worker's priority) and
 * the strategy mode it ran with, and the callback for the config.
 */
public class AdLoadRequest {
    private String productPosId;
    private String physicalPosId;
    private int adPositionType;
    private String requestId;
    /**
     * Boxed so that null can mean no cached price, which keeps bidPrice out of the query.
     */
    private Double bidPrice;
    /**
     * Stays -1 until setPriority is called. That -1 is what getLoadScene returns and what
     * AdConfigLoader sends as "priority".
     */
    private int priority = -1;
    private int bidStrategyType;
    private boolean showFallback;
    private LoadCallback callback;
    private final List<Object> bidList = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    /** The strategy mode's name for the logs. */
    public static String bidStrategyName(int bidStrategyType) {
        // Any value other than the three constants gets the waterfall name.
        switch (bidStrategyType) {
            case com.talratra.guang.adcore.ad.data.PositionConfigBean.STRATEGY_AUTO:
                return "自动比价";
            case com.talratra.guang.adcore.ad.data.PositionConfigBean.STRATEGY_BID:
                return "Bid实时算法";
            case com.talratra.guang.adcore.ad.data.PositionConfigBean.STRATEGY_ALG:
                return "算法策略";
            default:
                return "瀑布流";
        }
    }

    public static boolean isAutoStrategy(int bidStrategyType) {
        return bidStrategyType == com.talratra.guang.adcore.ad.data.PositionConfigBean.STRATEGY_AUTO;
    }

    public String getProductId() {
        return productPosId;
    }

    public String getPositionId() {
        return physicalPosId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getRequestId() {
        return requestId;
    }

    public Double getBidPrice() {
        return bidPrice;
    }

    /**
     * Returns the priority field, which AdConfigLoader sends under the "priority" query parameter.
     */
    public int getLoadScene() {
        return priority;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public boolean isShowFallback() {
        return showFallback;
    }

    public LoadCallback getLoadCallback() {
        return callback;
    }

    /** The bids of the strategy's first stage (a two-stage bid strategy). */
    public List<Object> getBidList() {
        // The live list, not a copy. Nothing else in the class adds to it, so it becomes non-empty
        // only through the list this returns.
        return bidList;
    }

    public boolean isBidSecondStage() {
        // True as soon as one bid has been added to the list returned by getBidList.
        return !bidList.isEmpty();
    }

    public static class Builder {
        /**
         * One request per builder, never copied, so every build() returns this same instance, and
         * setters called after build() still change it.
         */
        private final AdLoadRequest request = new AdLoadRequest();

        public Builder setProductPosId(String productPosId) {
            request.productPosId = productPosId;
            return this;
        }

        public Builder setPhysicalPosId(String physicalPosId) {
            request.physicalPosId = physicalPosId;
            return this;
        }

        public Builder setAdPositionType(int adPositionType) {
            request.adPositionType = adPositionType;
            return this;
        }

        public Builder setRequestId(String requestId) {
            request.requestId = requestId;
            return this;
        }

        public Builder setBidPrice(Double bidPrice) {
            request.bidPrice = bidPrice;
            return this;
        }

        public Builder setPriority(int priority) {
            request.priority = priority;
            return this;
        }

        public Builder setBidStrategyType(int bidStrategyType) {
            request.bidStrategyType = bidStrategyType;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            request.callback = callback;
            return this;
        }

        public Builder setShowFallback(boolean showFallback) {
            request.showFallback = showFallback;
            return this;
        }

        public AdLoadRequest build() {
            return request;
        }
    }
}
