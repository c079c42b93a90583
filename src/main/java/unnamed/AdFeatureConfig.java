/*
 * Every switch is read from ConfigHolder's current AdConfig on each call, so a newly saved global
 * config takes effect at once. While none is saved, the switches answer false, 0 or null. The
 * product-to-physical map lives in memory. start() requests the global config and the mapping,
 * then applies a fetched mapping and saves it to "ad_feature_config". load(), also reached through
 * refresh() and prepare(), reapplies the saved text. init() clears the map and the no-match set,
 * while the bidding-fill flag, once enabled, stays on.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's switches as the global ad config sets them (defaults without one), each ad kind's
 * layer settings, and the product-to-physical position map, which start() fetches from the server
 * and load() reads from the last fetch.
 */
public final class AdFeatureConfig {
    /**
     * Used when an ad kind has no config entry, or when its entry's loadTimeout is zero or
     * negative.
     */
    public static final int DEFAULT_LOAD_TIMEOUT_MS = 5000;
    private static final String STORE = "ad_feature_config";
    private static final String KEY_PRODUCT_MAP = "product_position_map";
    private static final AdFeatureConfig INSTANCE = new AdFeatureConfig();

    private final Map<String, String> productToPhysical = new ConcurrentHashMap<>();
    private final Set<String> noMatchPositions = ConcurrentHashMap.newKeySet();
    private volatile boolean biddingFillEnabled;

    private AdFeatureConfig() {
    }

    public static AdFeatureConfig getInstance() {
        return INSTANCE;
    }

    private static AdConfig config() {
        return ConfigHolder.getAdConfig();
    }

    /** The risk check's eCPM setting of the global config, or null when none was delivered. */
    public AdConfig.RiskShowConfig getRiskConfig() {
        AdConfig config = config();
        return config != null ? config.riskShowConfig : null;
    }

    public void init() {
        // Clears memory only. The saved mapping stays in the store and comes back on the next
        // load().
        productToPhysical.clear();
        noMatchPositions.clear();
    }

    /** Reads the product-to-position map of the last fetch. */
    public void load() {
        if (AdSdkFacade.getAppContext() == null) {
            return;
        }
        String json = new KeyValueStore(AdSdkFacade.getAppContext(), STORE).getString(KEY_PRODUCT_MAP);
        // Missing or empty text leaves the map as it is. apply only adds or overwrites entries, so
        // load() never removes a mapping already in memory.
        if (!TextUtils.isEmpty(json)) {
            try {
                apply(JSON.parseArray(json, AdProdID2PosAdIDBean.class));
            } catch (RuntimeException e) {
                AdLogger.warn("ygsdk_CONFIG", "product map unreadable: " + e.getMessage());
            }
        }
    }

    /** Fetches the global ad config (kept by ConfigHolder) and the product-to-position map. */
    public void start() {
        if (AdSdkFacade.getAppContext() == null) {
            return;
        }
        // config: the global config, through CombinedConfigClient's protobuf route.
        new CombinedConfigClient(AdSdkFacade.getAppContext()).fetchGlobalConfigPb(ConfigHolder::saveAdConfig,
                error -> AdLogger.warn("ygsdk_CONFIG", "global config not fetched: " + error.getMessage()));
        // This fetch runs independently of the global-config fetch above. A successful mapping
        // both updates memory and is saved, so the next process can apply it through load() before
        // its own fetch returns. A failure only logs and keeps the current map.
        AdController.getInstance(AdSdkFacade.getAppContext()).loadProdIdMappings(new ConfigCallback<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> result) {
                apply(result);
                // The list is saved as delivered, including entries that apply skipped for empty
                // ids. load() filters them again.
                new KeyValueStore(AdSdkFacade.getAppContext(), STORE).putString(KEY_PRODUCT_MAP, JSON.toJSONString(result));
            }

            @Override
            public void onFail(String message) {
                AdLogger.warn("ygsdk_CONFIG", "product map not fetched: " + message);
            }
        });
    }

    public void refresh() {
        load();
    }

    /** Ready for the first loads: the saved map is read. */
    public void prepare() {
        load();
    }

    private void apply(List<AdProdID2PosAdIDBean> beans) {
        if (beans == null) {
            return;
        }
        for (AdProdID2PosAdIDBean bean : beans) {
            // Entries with an empty product or physical id are skipped. When a product id repeats,
            // the last entry's physical id wins.
            if (bean != null && !TextUtils.isEmpty(bean.prodAdId) && !TextUtils.isEmpty(bean.posAdId)) {
                productToPhysical.put(bean.prodAdId, bean.posAdId);
            }
        }
    }

    public boolean isProductPosId(String positionId) {
        // The null check is needed because ConcurrentHashMap.containsKey throws on a null key.
        return positionId != null && productToPhysical.containsKey(positionId);
    }

    public String getPhysicalPosId(String productPosId) {
        String physical = productToPhysical.get(productPosId);
        // An id with no mapping is returned unchanged. For example, with "p1" mapped to "x9", "p1"
        // gives "x9" and an unmapped "x2" gives "x2".
        return physical != null ? physical : productPosId;
    }

    /** An ad kind's settings: the config's entry for the kind, else its id with the default timeout. */
    public AdConfig.PositionAdTypeConfig getPositionAdTypeConfig(int adPositionType) {
        AdConfig config = config();
        if (config != null && config.positionAdTypeConfigs != null) {
            for (AdConfig.PositionAdTypeConfig typeConfig : config.positionAdTypeConfigs) {
                if (typeConfig.typeId == adPositionType) {
                    // The config's own entry is repaired in place, so a zero or negative timeout
                    // stays 5000 for every later caller of this entry.
                    if (typeConfig.loadTimeout <= 0) {
                        typeConfig.loadTimeout = DEFAULT_LOAD_TIMEOUT_MS;
                    }
                    return typeConfig;
                }
            }
        }
        // The fallback is a new object on every call and is not stored in the config. It passes
        // the ad kind as both of its first two arguments, with the default timeout.
        return new AdConfig.PositionAdTypeConfig(adPositionType, adPositionType, DEFAULT_LOAD_TIMEOUT_MS);
    }

    /** The statistics bean a position's load starts with. */
    public StatisticsAdBean getPosConfigItem(String physicalPosId) {
        // A new bean on every call, carrying the physical id and the global config's project id
        // (null when there is no config).
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setPhysicalPosId(physicalPosId);
        bean.setProjectId(getProjectId());
        return bean;
    }

    /** An automatic or bid strategy was served: bidding fills go to the pools from now on. */
    public void enableBiddingFill() {
        // Nothing here ever clears this flag, including init().
        biddingFillEnabled = true;
    }

    /** The meteor replacement (AdReplaceHelper): the request-frequency config's replaceToMeteor. */
    public boolean isExchangeEnabled() {
        AdConfig config = ConfigHolder.getAdConfig();
        return config != null && config.reqFreqConfig != null && config.reqFreqConfig.replaceToMeteor;
    }

    public boolean isBiddingFillEnabled() {
        return biddingFillEnabled;
    }

    public boolean isSharePoolEnabled() {
        AdConfig config = config();
        return config != null && config.sharePoolEnabled;
    }

    public boolean isShareSceneEnabled(String sceneId) {
        // Needs both the shared-pool switch and a non-empty scene id. With the switch on, the
        // scene "" still gives false.
        return isSharePoolEnabled() && !TextUtils.isEmpty(sceneId);
    }

    public boolean isBiddingPoolEnabled() {
        AdConfig config = config();
        // The flag set by enableBiddingFill turns the bidding pool on even when the config is
        // missing or says off.
        return biddingFillEnabled || (config != null && config.biddingPoolEnabled);
    }

    public boolean isBiddingExpireEnabled() {
        AdConfig config = config();
        return config != null && config.biddingExpireEnabled;
    }

    public double getEcpmOffset() {
        AdConfig config = config();
        return config != null ? config.ecpmOffset : 0;
    }

    /** How many ads a pool keeps per key; 0 means no limit. */
    public int getPoolSizeLimit() {
        AdConfig config = config();
        return config != null ? config.poolSizeLimit : 0;
    }

    public String getProjectId() {
        AdConfig config = config();
        return config != null ? config.projectId : null;
    }

    /** The network's server-to-server bid goes as JSON (SDK code 30500 and up). */
    public boolean isJsonBiddingEnabled(String source) {
        AdConfig config = config();
        // An exact-name membership test on the config's list. It is false when there is no config
        // or no list.
        return config != null && config.jsonBiddingSources != null && config.jsonBiddingSources.contains(source);
    }

    /** GDT's server-to-server bid goes as JSON (below SDK code 30500). */
    public boolean isGdtJsonBiddingEnabled() {
        AdConfig config = config();
        return config != null && config.gdtJsonBidding;
    }

    public int getBiddingMode() {
        AdConfig config = config();
        return config != null ? config.biddingMode : 0;
    }

    /** An auto strategy found no eCPM range for the position. */
    public void recordNoMatch(String positionId) {
        // Null ids are ignored, and adding the same position again leaves the set unchanged.
        if (positionId != null) {
            noMatchPositions.add(positionId);
        }
    }

    public static boolean isShareEnabled() {
        // This and isOpenShareEnabled both answer the same sharePoolEnabled switch as
        // isSharePoolEnabled.
        return getInstance().isSharePoolEnabled();
    }

    public static Double getShareEcpm() {
        AdConfig config = config();
        // Null when no global config is saved.
        return config != null ? config.shareEcpm : null;
    }

    public static boolean isOpenShareEnabled() {
        return getInstance().isSharePoolEnabled();
    }
}
