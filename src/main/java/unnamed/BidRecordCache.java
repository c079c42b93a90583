/*
 * Keeps the latest bid record for each ad position type and persists the whole map as JSON in an
 * MMKV store, so records survive restarts. The single instance loads the stored map once, when it
 * is first created. notifyLoaded and notifyShowed then change the in-memory map, and saveToCache
 * writes each change back on a background task. buildReportParams turns a record into short-keyed
 * report fields, or drops the record if it is more than a day old.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 竞价记录缓存
 */
public class BidRecordCache {

    /**
     * The constructor enables this tag at level 2, and every log call in this class uses it.
     */
    public static final String LOG_TAG = "ygsdk_AD_LOAD_BID_RECORD";

    /**
     * 缓存文件名
     */
    public static final String STORE_NAME = "BID_RECORD";

    /**
     * 缓存记录key
     */
    public static final String BID_RECORD_KEY = "KEY_BID_RECORD";

    /**
     * 【key：adPosType，value：最后一个记录】
     */
    public final Map<Integer, BidRecordBean> records = new ConcurrentSkipListMap<>();

    /**
     * 缓存对象
     */
    public final MMKV storage = MmkvHelper.getMmkv(STORE_NAME);

    /**
     * The field initializers have already opened storage when this body runs, so loadFromCache can
     * read it. Because the first getInstance call builds the instance, the persisted records are
     * in memory before any notify or build call.
     */
    public BidRecordCache() {
        StatsReporter.enableTag(LOG_TAG, 2);
        loadFromCache();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, that is on the first
     * getInstance call. The JVM's class-initialization lock ensures this happens only once, even
     * with concurrent callers.
     */
    public static final class SingletonHolder {
        public static final BidRecordCache INSTANCE = new BidRecordCache();

        public static BidRecordCache getInstance() {
            return BidRecordCache.SingletonHolder.INSTANCE;
        }
    }

    public static BidRecordCache getInstance() {
        return BidRecordCache.SingletonHolder.getInstance();
    }

    /**
     * @param fromUnit        是否来自聚合
     * @param sessionId       会话id
     * @param sourceSessionId 广告源会话id
     * @param adPosId         虚拟广告位id
     * @param adPositionId    广告位id
     * @param adPosType       广告位类型
     * @param ecpm            价格
     * @param sourceType      广告源类型，CSJ、baidu、GDT、KuaiShou
     * @param isShowed        是否已经曝光
     * @param requestTime     请求时间
     */
    public void notifyLoaded(boolean fromUnit, String sessionId, String sourceSessionId, String adPosId, String adPositionId,
                      int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
        // Every call is logged, including calls rejected just below because sourceSessionId or
        // adPositionId is null.
        AdLogger.log(LOG_TAG, "RECORD:【notifyLoaded】sourceSessionId=" + sourceSessionId
                + ", ecpm=" + ecpm + ", adPosType=" + adPosType + ", adPosId=" + adPosId + ", adPositionId=" + adPositionId
                + ", sourceType=" + sourceType + ", fromUnit=" + fromUnit + ", sessionId=" + sessionId
                + ", isShowed=" + isShowed + ", requestTime=" + requestTime, 2);
        if (sourceSessionId == null || adPositionId == null) {
            return;
        }

        BidRecordBean bidRecordBean = records.get(adPosType);
        if (bidRecordBean != null && AdLogger.isDebug()) {
            AdLogger.debug(LOG_TAG, "RECORD: notifyLoaded: 原bidRecordBean=" + JSON.toJSONString(bidRecordBean));
        }
        // 如果之前没有记录 || 已过期 || 会话不同 || 比之前的高，则覆盖历史缓存
        if (bidRecordBean == null || isExpired(bidRecordBean) || !sessionId.equals(bidRecordBean.sessionId)
                || bidRecordBean.ecpm < ecpm) {
            // Example: the stored record has session s1 and ecpm 10. A load for s1 with ecpm 8
            // keeps it, s1 with 12 replaces it, and s2 with 5 replaces it because the session
            // changed. The new requestTime restarts the one-day expiry.
            records.put(adPosType, new BidRecordBean(sessionId, sourceSessionId, adPosId, adPositionId, adPosType, ecpm,
                    sourceType, isShowed, requestTime));
            // The store is written only when the record was replaced; a kept record leaves it
            // untouched.
            saveToCache();
        }
    }

    public void notifyShowed(String sessionId, String sourceSessionId, int adPosType) {
        AdLogger.debug(LOG_TAG, "RECORD: notifyShowed: sourceSessionId=" + sourceSessionId
                + ", adPosType=" + adPosType + ", sessionId=" + sessionId);
        BidRecordBean bidRecordBean = records.get(adPosType);
        // A show counts only when its sourceSessionId matches the stored record, so a show for a
        // load that has since been replaced is ignored. sessionId is only logged.
        if (bidRecordBean == null || sourceSessionId == null || !sourceSessionId.equals(bidRecordBean.sourceSessionId)) {
            return;
        }
        // The bean is changed in place inside the map, so the next serialization includes the
        // flag.
        bidRecordBean.isShowed = true;
        saveToCache();
    }

    /**
     * 建设上报参数
     * @param adPosType         广告位类型
     */
    public ArrayMap<String, String> buildReportParams(int adPosType, boolean unitSessionId) {
        BidRecordBean bidRecordBean = records.get(adPosType);
        if (bidRecordBean == null) {
            return null;
        }
        // 【1】如果已过期
        if (isExpired(bidRecordBean)) {
            // The expired entry is removed and the removal persisted, so it is not read again.
            records.remove(adPosType);
            saveToCache();
            return null;
        }
        // 【2】构建参数
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // A=广告类型(1=csj，2=百度，3=广点通，4=快手，5=其他)
        if ("CSJ".equals(bidRecordBean.sourceType)) {
            // Four known sourceType strings map to codes 1 to 4; any other value, including null,
            // gives 5.
            arrayMap.put("A", "1");
        } else if ("baidu".equals(bidRecordBean.sourceType)) {
            arrayMap.put("A", "2");
        } else if ("GDT".equals(bidRecordBean.sourceType)) {
            arrayMap.put("A", "3");
        } else if ("KuaiShou".equals(bidRecordBean.sourceType)) {
            arrayMap.put("A", "4");
        } else {
            arrayMap.put("A", "5");
        }
        // B=ecpm价格(单位：分)
        arrayMap.put("B", ((int) ((bidRecordBean.ecpm + AdFeatureConfig.getInstance().getEcpmOffset()) * 100)) + "");
        // C=广告请求类型(1或3)
        boolean isBackupRequest = unitSessionId;
        // B, set above, is (ecpm + offset) × 100 truncated to int. For example, ecpm 1.234 with
        // offset 0.5 gives about 173.4, which becomes 173. C is 3 when unitSessionId is true and 1
        // otherwise.
        arrayMap.put("C", isBackupRequest ? "3" : "1");
        // S=是否出过（0=未出,1=已出）
        arrayMap.put("S", bidRecordBean.isShowed ? "1" : "0");
        return arrayMap;
    }

    public final boolean isBaiduSdkReady() {
        // Returns true when PlatformRegistry returns a non-null platform for the fixed key.
        return PlatformRegistry.getPlatform("baidu") != null;
    }

    /**
     * 缓存是否已经过期【设置过期时间：一天】
     */
    public final boolean isExpired(BidRecordBean bidRecordBean) {
        // The limit is 86,400,000 ms and the comparison is strict: a record exactly 24 hours old
        // still counts as fresh. A requestTime in the future never expires.
        return System.currentTimeMillis() - bidRecordBean.requestTime > 24 * 60 * 60 * 1000L;
    }

    public final void loadFromCache() {
        // Without a store (MmkvHelper could not open it) the records live in memory only.
        if (storage == null) {
            return;
        }
        String cacheStr = storage.decodeString(BID_RECORD_KEY, "");
        if (!TextUtils.isEmpty(cacheStr)) {
            AdLogger.debug(LOG_TAG, "RECORD: cacheStr=" + cacheStr);
            // The TypeReference keeps the generic types, so keys come back as Integer position
            // types and values as BidRecordBean.
            Map<Integer, BidRecordBean> cacheRecords = JSON.parseObject(
                    cacheStr, new TypeReference<Map<Integer, BidRecordBean>>() {
                    });
            if (cacheRecords != null && !cacheRecords.isEmpty()) {
                // In the constructor the map is still empty, so this just restores the stored
                // records.
                records.putAll(cacheRecords);
            }
        }
    }

    public final void saveToCache() {
        AsyncRunner.runAsync(
                () -> {
                    // The map is serialized when the task runs, not when saveToCache is called, so
                    // the stored JSON reflects the map at that moment.
                    String currentStr = JSON.toJSONString(records);
                    AdLogger.debug(LOG_TAG, "RECORD: currentStr=" + currentStr);
                    // Without storage, the JSON is still built and logged but not written.
                    if (storage != null) {
                        storage.encode(BID_RECORD_KEY, currentStr);
                    }
                });
    }
}
