/*
 * A plain holder for the server's global ad config: public mutable fields with no logic, and
 * nested classes for list entries. Only PositionAdTypeConfig has constructors or a factory. Fields
 * that are never set keep Java's defaults of 0, false or null. shareEcpm is a boxed Double, so
 * unlike the primitive numeric fields it can also be null.
 */
package unnamed;

import java.util.List;

/**
 * The app's global ad config from the server: closed positions, the pools' position filters,
 * each ad kind's layer settings, and the request-frequency rules for material checks.
 */
public class AdConfig {
    // config: the rest of what the server's global config carries (ConfigConverter.toGlobalConfig).
    public String appSourceConfig;
    public boolean userMustang;
    /**
     * Three values kept as strings; nothing here parses them as numbers.
     */
    public String wiPrice;
    public String newVersionWinPrice;
    public String faPrice;
    public double uploadRate;
    public List<String> uploadMissPositionList;
    public List<String> filterEventList;
    /**
     * One ImpressionLimit per kind of position, each carrying its per-network limits.
     */
    public List<ImpressionLimit> impressionLimits;
    /** Per ad kind, the positions that do not use the fallback (base) pools and the high-eCPM pools. */
    public List<PoolConfig> basePoolConfigs;
    /**
     * Same shape as basePoolConfigs, for the high-eCPM pools.
     */
    public List<PoolConfig> highPoolConfigs;
    public String ksMediaId;
    public int bidCacheLimit;
    public int presetStrategyTimeout;
    public int waterfallDropNum;
    public WaterfallParallelConfig waterfallParallel;

    /** Positions the server closed: they send no request. */
    public List<String> disabledPositions;
    /**
     * One entry per ad kind; create() gives new entries the default layer timeout before server
     * values are applied.
     */
    public List<PositionAdTypeConfig> positionAdTypeConfigs;
    public AdReqFreqConfig reqFreqConfig;
    public String ip;
    public String projectId;
    public double ecpmOffset;
    public int poolSizeLimit;
    public boolean sharePoolEnabled;
    public boolean biddingPoolEnabled;
    public boolean biddingExpireEnabled;
    public int biddingCacheExpireMinutes;
    public int biddingMode;
    /** Networks whose server-to-server bid goes as JSON (else protobuf), and GDT's older switch. */
    public java.util.List<String> jsonBiddingSources;
    public boolean gdtJsonBidding;
    /**
     * Boxed, unlike AdReqFreqConfig's primitive shareEcpm, so an unset value here reads as null
     * rather than 0.
     */
    public Double shareEcpm;
    /** Minimum seconds between two shows of the same ad kind from the pools (0: none). */
    public int minShowIntervalSeconds;
    /** The shown eCPM from which the ad risk check runs (RiskParamChecker). */
    public RiskShowConfig riskShowConfig;

    public static class RiskShowConfig {
        public double riskEcpm;
    }

    public static class PoolConfig {
        public int adPositionType;
        public List<String> positionIds;
        public String poolId;
    }

    /** An ad kind's settings: its id, its report priority and its layer timeout (ms). */
    public static class PositionAdTypeConfig {
        public int typeId;
        public int typeIndex;
        public int loadTimeout;
        /** How long a cached ad of the kind stays valid (0: the loader's own). */
        public int expireTime;

        /**
         * The no-argument constructor leaves every field at 0, loadTimeout included; create() is
         * the way to start from the default timeout.
         */
        public PositionAdTypeConfig() {
        }

        /** An entry with the default layer timeout, before the server's values are applied. */
        public static PositionAdTypeConfig create() {
            PositionAdTypeConfig config = new PositionAdTypeConfig();
            // Only loadTimeout gets a default; typeId, typeIndex and expireTime stay 0 until set.
            config.loadTimeout = AdFeatureConfig.DEFAULT_LOAD_TIMEOUT_MS;
            return config;
        }

        /**
         * expireTime is not among the arguments and stays 0, which the field's rule reads as the
         * loader's own expiry.
         */
        public PositionAdTypeConfig(int typeId, int typeIndex, int loadTimeout) {
            this.typeId = typeId;
            this.typeIndex = typeIndex;
            this.loadTimeout = loadTimeout;
        }
    }

    /**
     * Request-frequency rules. placements and highPriceFields are lists of the nested classes
     * below; the rest are scalar switches and limits, 0 or false when unset.
     */
    public static class AdReqFreqConfig {
        public List<PlacementConfig> placements;
        public List<HighPriceRecycleField> highPriceFields;
        public int scanMinutes;
        public double fillSkipRate;
        public List<String> fillAudienceList;
        public int freqTime;
        public int freqAdIdCeil;
        /**
         * A primitive double, separate from the outer boxed shareEcpm; unset, it reads as 0.
         */
        public double shareEcpm;
        public boolean shareStatus;
        public boolean mergeStatus;
        public boolean firstUnshowRecycleStatus;
        public int highPriceCacheTime;
        public boolean highPriceBackendNotify;
        public boolean highPriceUnshowRecycleStatus;
        public boolean bidCacheStatus;
        public List<String> unusedSharePoolPositionList;
        public boolean clientBid;
        public List<String> clientBidPlatforms;
        public boolean replaceToMeteor;
    }

    /** A network's ad kinds whose material repeats are checked (and whether bids are checked). */
    public static class PlacementConfig {
        public String source;
        /**
         * Boxed Integer ad kinds for the one network named by source.
         */
        public List<Integer> adTypes;
        public boolean bidEnabled;
    }

    /** The eCPM under which an unshown high-eCPM pool ad of a kind is recycled. */
    public static class HighPriceRecycleField {
        public int adType;
        /**
         * A double threshold for the single ad kind named by adType.
         */
        public double minEcpm;
    }

    /** A kind of position's show limits per network. */
    public static class ImpressionLimit {
        public int adPositionType;
        /**
         * One PlatformLimit per network for this kind of position.
         */
        public List<PlatformLimit> platformLimits;
    }

    public static class PlatformLimit {
        public boolean limitedBidding;
        public String limitedPlatform;
        public int limitedTime;
    }

    /** How many waterfall loaders of each network load at once. */
    public static class WaterfallParallelConfig {
        /**
         * A plain count per network; a network whose count was never set reads as 0.
         */
        public int csjParallelNum;
        public int gdtParallelNum;
        public int baiduParallelNum;
        public int ksParallelNum;
        public int elsePlatformParallelNum;
    }
}
