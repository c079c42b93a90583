/*
 * Keeps, in one instance for the whole process, the IP the server reported and the source-id
 * configs it sent, keyed by platform. getIp falls back to the IP in ConfigHolder's global config
 * until setIp stores one. Writes and reads of the source-id map take the same lock, and readers
 * get a copy.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the server told the SDK about itself: the client's IP as the server saw it and the
 * networks' app ids it sends down (added to the ones in the SDK config).
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private volatile String ip;
    private final Map<String, AdSourceIDConfig> sourceIdConfigs = new HashMap<>();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public String getIp() {
        // Until setIp stores a value (or after setIp(null)), the global config's ip is used. The
        // result is null when no global config is saved.
        if (ip == null) {
            AdConfig config = ConfigHolder.getAdConfig();
            return config != null ? config.ip : null;
        }
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public synchronized Map<String, AdSourceIDConfig> getSourceIdConfigs() {
        // The copy is taken under the lock, so callers can iterate it without racing
        // putSourceIdConfig. Wrapping it as unmodifiable also stops them from changing it.
        return Collections.unmodifiableMap(new HashMap<>(sourceIdConfigs));
    }

    public synchronized void putSourceIdConfig(AdSourceIDConfig config) {
        // A null config, or one without a platform, is dropped. A second config for the same
        // platform replaces the first.
        if (config != null && config.platform != null) {
            sourceIdConfigs.put(config.platform, config);
        }
    }
}
