package unnamed;

import java.util.List;

/**
 * The app's global ad config from the server: closed positions, the pools' position filters,
 * each ad kind's layer settings, and the request-frequency rules for material checks.
 */
public class AdConfig {
    /** Positions the server closed: they send no request. */
    public List<String> disabledPositions;
    /** Per ad kind, the positions that do not use the high-eCPM and fallback pools. */
    public List<PoolConfig> poolConfigs;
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
    }

    /** An ad kind's settings: its id, its report priority and its layer timeout (ms). */
    public static class PositionAdTypeConfig {
        public int typeId;
        public int typeIndex;
        public int loadTimeout;

        public PositionAdTypeConfig() {
        }

        public PositionAdTypeConfig(int typeId, int typeIndex, int loadTimeout) {
            this.typeId = typeId;
            this.typeIndex = typeIndex;
            this.loadTimeout = loadTimeout;
        }
    }

    public static class AdReqFreqConfig {
        public List<PlacementConfig> placements;
        public List<HighPriceRecycleField> highPriceFields;
        public int scanMinutes;
    }

    /** A network's ad kinds whose material repeats are checked (and whether bids are checked). */
    public static class PlacementConfig {
        public String source;
        public List<Integer> adTypes;
        public boolean bidEnabled;
    }

    /** The eCPM under which an unshown high-eCPM pool ad of a kind is recycled. */
    public static class HighPriceRecycleField {
        public int adType;
        public double minEcpm;
    }
}
