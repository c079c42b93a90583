/*
 * Private fields with getters and setters, some of them given defaults in their initializers so
 * that a config missing those keys still behaves: bidEcpmLimit -1, ecpmLimit Integer.MAX_VALUE,
 * fillAdTargetNum 1. The only logic is isEmpty, the strategy predicates over bidStrategyType, and
 * the item's show-count key. PositionConfigItem extends the bean, so every item carries its own
 * copy of all position fields. getRecordShowCountKey reads the item's inherited crowdId and
 * vAdPosId, not its parent's.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A position's ad strategy as the position-config server sends it (parsed by fastjson): the
 * position's ids and names, its strategy, and its layers: adConfig holds the waterfall items
 * (one layer per run of equal priorityS), bidConfigs the items of the bidding stage.
 * bidStrategyType picks the mode: 0 waterfall, 1 automatic price compare, 2 real-time bid
 * algorithm (two stages), 3 algorithm-predicted waterfall. Pool configs (high-eCPM and fallback
 * pools) use the same bean with adPoolId/adPoolName in place of the position ids.
 */
public class PositionConfigBean {
    /**
     * The four values bidStrategyType takes. STRATEGY_WATERFALL has no predicate, and any other
     * number, such as 7, makes isAutoStrategy, isBidStrategy and isAlgStrategy all false.
     */
    public static final int STRATEGY_WATERFALL = 0;
    public static final int STRATEGY_AUTO = 1;
    public static final int STRATEGY_BID = 2;
    public static final int STRATEGY_ALG = 3;

    /**
     * Either list may be null when the server left it out. isEmpty treats null and empty alike,
     * but the getters hand back the null as it is.
     */
    private ArrayList<PositionConfigItem> adConfig;
    private ArrayList<PositionConfigItem> bidConfigs;
    private String adPoolId;
    private String adPoolName;
    private String cpAdPosId;
    /**
     * The virtual position: getRecordShowCountKey prefers it over adPositionID when it is neither
     * null nor empty.
     */
    private String vAdPosId;
    private String vadPosName;
    private String adPosName;
    /**
     * The ad kind number, which AdLoader copies from each item into its adPosType.
     */
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * stgId is copied into each loader's statistics bean.
     */
    private String stgId;
    private String stgName;
    /**
     * The first part of the show-count key; a null value is printed there as the text null.
     */
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String ip;
    /**
     * Defaults to 0, so a config without this key is a waterfall.
     */
    private int bidStrategyType;
    private String autoStrategyId;
    private int autoStrategyType;
    /**
     * Stays -1.0 when the key is absent, a value no real eCPM takes.
     */
    private double bidEcpmLimit = -1.0d;
    /** Integer.MAX_VALUE when the server sent no limit: show counting is then skipped. */
    private int ecpmLimit = Integer.MAX_VALUE;
    private int showLimit;
    /**
     * Defaults to 1 when the key is absent; AdLoader.getCacheLimit reads it per item as the number
     * of pooled copies.
     */
    private int fillAdTargetNum = 1;
    private int muted;
    /**
     * These booleans default to false, so a config without the keys has caching, presets and the
     * local-cache mark off.
     */
    private boolean enableCache;
    private boolean usePreStg;
    private boolean usePresetCache;
    private boolean localCacheConfig;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;
    private String useLocalStgReason;
    private String limitStg;
    /**
     * limitAdId and limitPlatform are kept as sent; nothing in this class matches anything against
     * them.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;
    /**
     * Keyed by String as sent; the class only stores the map and hands back the same instance.
     */
    private Map<String, Double> predictEcpmMap;
    private String predictId;
    // config: fields the protobuf position config (ConfigConverter.toPositionConfig) also sets.
    private String audienceId;
    private String adPosId;
    private boolean enableCacheHighEcpmAdPool;
    private int intervalTime;
    private int algStrategy;

    public void setAudienceId(String audienceId) {
        this.audienceId = audienceId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setEnableCacheHighEcpmAdPool(boolean enableCacheHighEcpmAdPool) {
        this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setAlgStrategy(int algStrategy) {
        this.algStrategy = algStrategy;
    }

    /** A config with no waterfall item and no bidding item has nothing to load. */
    public boolean isEmpty() {
        // Example: an empty adConfig with one bidding item is not empty, and two null lists are
        // empty. A bidding-only config therefore still counts as loadable.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    public boolean isAutoStrategy() {
        return bidStrategyType == STRATEGY_AUTO;
    }

    public boolean isBidStrategy() {
        return bidStrategyType == STRATEGY_BID;
    }

    public boolean isAlgStrategy() {
        return bidStrategyType == STRATEGY_ALG;
    }

    /** A config delivered from the local cache (or a preset) after the request failed. */
    public boolean isConfigFromCache() {
        // Reads the same flag as isLocalCacheConfig, so the two names are interchangeable.
        return localCacheConfig;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that sorts or removes items changes
     * this config.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public void setBidStrategyType(int bidStrategyType) {
        this.bidStrategyType = bidStrategyType;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public double getBidEcpmLimit() {
        return bidEcpmLimit;
    }

    public void setBidEcpmLimit(double bidEcpmLimit) {
        this.bidEcpmLimit = bidEcpmLimit;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        this.fillAdTargetNum = fillAdTargetNum;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public boolean isUsePresetCache() {
        return usePresetCache;
    }

    public void setUsePresetCache(boolean usePresetCache) {
        this.usePresetCache = usePresetCache;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public Map<String, Double> getPredictEcpmMap() {
        return predictEcpmMap;
    }

    public void setPredictEcpmMap(Map<String, Double> predictEcpmMap) {
        this.predictEcpmMap = predictEcpmMap;
    }

    public String getPredictId() {
        return predictId;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    /**
     * One code position (an ad unit of one network) within the strategy. AdController copies the
     * position's ids and limits onto every item before it is delivered.
     */
    public static class PositionConfigItem extends PositionConfigBean {
        /**
         * Because the item extends the bean, it holds its own crowdId, vAdPosId, limits and even
         * its own adConfig lists. Those inherited copies are what getRecordShowCountKey and
         * AdLoader read, so they must be set on the item itself.
         */
        private String adId;
        private String adName;
        private String adPlatform;
        /** The ad kind the network loader builds (the networks' own numbering). */
        private int adType;
        private String adTypeName;
        /** Layer: items with the same priorityS next to each other share a group; 0 is highest. */
        private int priorityS;
        /**
         * Returned by AdLoader.getWeight and getSubRank, and copied into the loader's statistics;
         * 0 when unsent.
         */
        private int weight;
        /** The eCPM the strategy gives this code position (yuan per thousand). */
        private Double thirdEcpm;
        /**
         * A string kept beside the numeric thirdEcpm; nothing here converts one into the other.
         */
        private String ecpmPrice;
        /**
         * 0 or below means no limit, and getRecordShowCountKey then returns null, which is how a
         * caller can tell the item is not counted.
         */
        private int maxShowCount;
        private String adProductID;
        /**
         * The position used in the show-count key when vAdPosId is unset.
         */
        private String adPositionID;
        // config: fields the protobuf position config (ConfigConverter.toPositionConfigItem) also sets.
        private int adStyle;
        private boolean openShare;
        private int property;
        private double revealEcpm;
        private int shakeStatus;
        private boolean useIcon;

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public void setOpenShare(boolean openShare) {
            this.openShare = openShare;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public void setRevealEcpm(double revealEcpm) {
            this.revealEcpm = revealEcpm;
        }

        public void setShakeStatus(int shakeStatus) {
            this.shakeStatus = shakeStatus;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAdTypeName() {
            return adTypeName;
        }

        public void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public String getEcpmPrice() {
            return ecpmPrice;
        }

        public void setEcpmPrice(String ecpmPrice) {
            this.ecpmPrice = ecpmPrice;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        /**
         * The show-count key "crowd-position-code" (the virtual position when there is one), or
         * null when the item has no show limit.
         */
        public String getRecordShowCountKey() {
            // A negative maxShowCount is treated like 0: no key, no counting.
            if (maxShowCount <= 0) {
                return null;
            }
            // An empty vAdPosId counts as unset, the same as null, so the key falls back to
            // adPositionID.
            String position = getVAdPosId() != null && !getVAdPosId().isEmpty() ? getVAdPosId() : adPositionID;
            // Example: crowd "c1", vAdPosId "v2" and adId "a5" give "c1-v2-a5". With vAdPosId
            // empty and adPositionID "p3" the key is "c1-p3-a5". A null crowd id prints as null,
            // giving "null-v2-a5".
            return getCrowdId() + "-" + position + "-" + adId;
        }
    }
}
