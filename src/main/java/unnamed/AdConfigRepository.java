/*
 * Caches each position's PositionConfigBean in a static map, backed by the "ad_position_config"
 * key-value file, where the bean is stored as fastjson text under its position id. Reads try
 * memory first, then the file, and move a parsed file entry into memory. saveConfig writes to
 * both. A separate map records that the server answered for a position; isRemoteLoaded checks only
 * whether that key is present, not the time stored with it.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last good config of each position, kept in memory and in the app's key-value file
 * ("ad_position_config"), so a failed request can fall back to it.
 */
public final class AdConfigRepository {
    private static final String STORE = "ad_position_config";
    private static final Map<String, PositionConfigBean> CONFIGS = new ConcurrentHashMap<>();
    private static final Map<String, Long> REMOTE_LOADED = new ConcurrentHashMap<>();

    private AdConfigRepository() {
    }

    private static KeyValueStore store() {
        // Returns null before AdSdkFacade has an app context, and then reads and writes touch
        // memory only.
        return AdSdkFacade.getAppContext() != null ? new KeyValueStore(AdSdkFacade.getAppContext(), STORE) : null;
    }

    public static PositionConfigBean getCachedConfig(String positionId) {
        if (positionId == null) {
            return null;
        }
        PositionConfigBean config = CONFIGS.get(positionId);
        // The file is read only on a memory miss. After one successful parse the position is
        // served from CONFIGS for the rest of the process.
        if (config == null) {
            KeyValueStore store = store();
            String json = store != null ? store.getString(positionId) : null;
            if (json != null) {
                try {
                    config = JSON.parseObject(json, PositionConfigBean.class);
                } catch (RuntimeException e) {
                    // Unreadable stored text is logged and treated as no cache. The text stays in
                    // the file and is parsed again on the next miss.
                    AdLogger.warn("ygsdk_AD_LOAD", "缓存配置解析失败：" + e.getMessage());
                }
                if (config != null) {
                    CONFIGS.put(positionId, config);
                }
            }
        }
        return config;
    }

    public static PositionConfigBean getPositionConfig(String positionId) {
        return getCachedConfig(positionId);
    }

    public static void saveConfig(String positionId, PositionConfigBean config) {
        if (positionId == null || config == null) {
            return;
        }
        CONFIGS.put(positionId, config);
        KeyValueStore store = store();
        if (store != null) {
            store.putString(positionId, JSON.toJSONString(config));
        }
    }

    /** The server answered for this position (its config is fresh). */
    public static void onRemoteConfigLoaded(String positionId) {
        if (positionId != null) {
            // Once recorded, a position counts as remote-loaded for the rest of the process,
            // because the timestamp is never compared with anything here.
            REMOTE_LOADED.put(positionId, System.currentTimeMillis());
        }
    }

    public static boolean isRemoteLoaded(String positionId) {
        return positionId != null && REMOTE_LOADED.containsKey(positionId);
    }
}
