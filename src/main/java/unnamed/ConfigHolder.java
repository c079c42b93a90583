/*
 * Keeps the engine's configs and show counters as JSON text in one key-value store, with the
 * global and pool configs also held in volatile fields. load fills those fields once from storage
 * and refresh forces a reread; the save methods update memory first and then write. The counters
 * are never cached: each load method parses storage again and returns a fresh default object when
 * nothing is stored, so callers must save what they change. Position configs are not kept here but
 * looked up in AdConfigRepository.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's saved state: the global ad config, the pools' config and the show counters, in
 * the app's key-value file "ad_config_holder", read once by load() and kept in memory; and the
 * session id of this app start.
 */
public final class ConfigHolder {
    private static final String STORE = "ad_config_holder";
    private static final String KEY_AD_CONFIG = "ad_config";
    private static final String KEY_HIGH_ECPM = "high_ecpm_config";
    private static final String KEY_TYPE_COUNTS = "type_counts";
    private static final String KEY_SOURCE_COUNTS = "source_counts";
    private static final String KEY_POSITION_COUNTS = "position_counts";
    /**
     * Generated once when the class initializes, so it stays the same for the whole process and
     * differs on every app start.
     */
    private static final String APP_START_SESSION_ID = UUID.randomUUID().toString();

    private static volatile AdConfig adConfig;
    private static volatile HighEcpmPositionConfigBean highEcpmConfig;
    private static volatile boolean loaded;

    private ConfigHolder() {
    }

    /**
     * Null until the SDK has an app context, so before then every read gives null and every write
     * is dropped.
     */
    private static KeyValueStore store() {
        return AdSdkFacade.getAppContext() != null ? new KeyValueStore(AdSdkFacade.getAppContext(), STORE) : null;
    }

    /**
     * Gives null for a missing, empty or unparsable entry; a parse failure is logged and
     * swallowed, so a corrupt value acts as if nothing were stored.
     */
    private static <T> T read(String key, Class<T> type) {
        KeyValueStore store = store();
        String json = store != null ? store.getString(key) : null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            AdLogger.warn("ygsdk_CONFIG", key + " unreadable: " + e.getMessage());
            return null;
        }
    }

    private static void write(String key, Object value) {
        KeyValueStore store = store();
        if (store != null) {
            store.putString(key, JSON.toJSONString(value));
        }
    }

    /** Reads the saved configs once. */
    public static synchronized void load() {
        // The flag makes later calls return at once, and because the method is synchronized two
        // first calls cannot both read.
        if (loaded) {
            return;
        }
        adConfig = read(KEY_AD_CONFIG, AdConfig.class);
        highEcpmConfig = read(KEY_HIGH_ECPM, HighEcpmPositionConfigBean.class);
        loaded = true;
    }

    /** Reads the saved configs again. */
    public static synchronized void refresh() {
        // Clearing the flag makes load read storage again, so memory is replaced by whatever was
        // last written.
        loaded = false;
        load();
    }

    /**
     * Null before load has run or when nothing was saved; this getter does not call load itself.
     */
    public static AdConfig getAdConfig() {
        return adConfig;
    }

    public static void saveAdConfig(AdConfig config) {
        // Memory is set before the write, so getAdConfig returns the new value even when no store
        // exists yet and the write is dropped.
        adConfig = config;
        write(KEY_AD_CONFIG, config);
    }

    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        return highEcpmConfig;
    }

    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean config) {
        highEcpmConfig = config;
        write(KEY_HIGH_ECPM, config);
    }

    /** The last config the position loaded with (null before its first load). */
    public static PositionConfigBean getPositionConfig(String physicalPosId) {
        // Comes from AdConfigRepository's cache, not from this class's store.
        return AdConfigRepository.getCachedConfig(physicalPosId);
    }

    public static String getAppStartSessionId() {
        return APP_START_SESSION_ID;
    }

    public static TypeCounts loadTypeCounts() {
        TypeCounts counts = read(KEY_TYPE_COUNTS, TypeCounts.class);
        // Never returns null: with nothing stored, a new object stamped with the current time
        // stands in, and it is not written until saveTypeCounts is called.
        return counts != null ? counts : new TypeCounts();
    }

    public static void saveTypeCounts(TypeCounts counts) {
        write(KEY_TYPE_COUNTS, counts);
    }

    public static SourceCounts loadSourceCounts() {
        SourceCounts counts = read(KEY_SOURCE_COUNTS, SourceCounts.class);
        return counts != null ? counts : new SourceCounts();
    }

    public static void saveSourceCounts(SourceCounts counts) {
        write(KEY_SOURCE_COUNTS, counts);
    }

    public static PositionCounts loadPositionCounts() {
        PositionCounts counts = read(KEY_POSITION_COUNTS, PositionCounts.class);
        return counts != null ? counts : new PositionCounts();
    }

    public static void savePositionCounts(PositionCounts counts) {
        write(KEY_POSITION_COUNTS, counts);
    }

    /** Shows per ad kind: today's, today's filtered and all-time, with the day they belong to. */
    public static class TypeCounts {
        /**
         * Creation time by default, so a fresh object belongs to today; a saved value replaces it
         * when the object is read back.
         */
        public long timestamp = System.currentTimeMillis();
        public ConcurrentHashMap<Integer, Integer> dailyCounts = new ConcurrentHashMap<>();
        public ConcurrentHashMap<Integer, Integer> filteredCounts = new ConcurrentHashMap<>();
        public ConcurrentHashMap<Integer, Integer> cumulativeCounts = new ConcurrentHashMap<>();
    }

    /** Today's shows per network. */
    public static class SourceCounts {
        public long timestamp = System.currentTimeMillis();
        public ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
    }

    /** Today's shows per code position key. */
    public static class PositionCounts {
        public long timestamp = System.currentTimeMillis();
        public ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
    }
}
