/*
 * Keeps a daily tally of ad impressions and their eCPM, derives an ARPU figure from it, and
 * persists the tally in MMKV. The singleton's constructor restores the last saved snapshot. Each
 * reportAdShow passes the loader's position and eCPM to recordEcpm. Under the write lock,
 * recordEcpm resets the counters when the saved date is not today, adds the new eCPM, recomputes
 * ARPU and saves a fresh JSON snapshot. The callback hears of a new ARPU only while today matches
 * the first day stored on the device, and only when the value changed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ArpuManager implements BehaviorStrategy {

    public static final String LOG_TAG = "ygsdk_BEHAVIOR_ARPU_CENTER";
    public static final String ARPU_CACHE_KEY = "ARPU_CACHE";
    public static final String MMKV_NAME = "ARPU_CENTER_CACHE";
    public static final String KEY_FIRST_DAY = "KEY_FIRST_DAY";

    /**
     * Guards showCount, ecpmTotal, arpu and lastDate during recordEcpm; only the write side is
     * taken in this class.
     */
    public final ReadWriteLock lock;
    public final SimpleDateFormat dateFormat;
    /**
     * May be null if MmkvHelper returns none, in which case snapshots are neither restored nor
     * saved.
     */
    public final MMKV store;
    public BigDecimal ecpmTotal;
    public BigDecimal arpu;
    public String lastDate; // lastDate only saves the date (yyyy-MM-dd)
    public int showCount = 0;

    /**
     * Lazily created through the holder class, so the constructor and its MMKV read run on the
     * first call.
     */
    public static ArpuManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        public static final ArpuManager INSTANCE = new ArpuManager();

        public static ArpuManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public int getPriority() {
        return 10;
    }

    public BigDecimal getArpu() {
        return arpu;
    }

    /**
     * Compares against today's yyyy-MM-dd string; null or empty input counts as not today, which
     * makes the first record after a fresh start reset the counters.
     */
    public final boolean isToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        String today = dateFormat.format(System.currentTimeMillis());
        return date.equals(today);
    }

    @Override
    public void reportAdShow(AdLoader adLoader, ArpuUploadCallback callback) {
        if (adLoader == null) {
            return;
        }
        recordEcpm(adLoader.getPositionId(), adLoader.getEcpm(), callback);
    }

    @Override
    public void onAdLoaded(ArpuUploadCallback callback) {
    }

    /**
     * Runs synchronously: emitDecimal invokes the lambda before returning, so the whole update
     * completes within this call.
     */
    public final void recordEcpm(String codeId, double ecpm, ArpuUploadCallback callback) {
        emitDecimal(ecpm, ecpmValue -> {
            // acquire the write lock
            lock.writeLock().lock();
            try {
                AdLogger.log(LOG_TAG, "此次广告展示的代码位：" + codeId);
                AdLogger.log(LOG_TAG, "此次广告展示的ECPM：" + ecpmValue);
                // 判断是否是新的一天，如果是新的一天，则清空缓存
                if (!isToday(lastDate)) {
                    showCount = 0;
                    ecpmTotal = new BigDecimal(0);
                    arpu = new BigDecimal(0);
                }
                AdLogger.log(LOG_TAG, "当前累计的广告展示次数：" + this.showCount);
                AdLogger.log(LOG_TAG, "当前累计的ECPM：" + this.ecpmTotal.toString());
                AdLogger.log(LOG_TAG, "当前ARPU值：" + this.arpu.toString());
                // 广告展示次数自加
                this.showCount++;
                // ecpmTotal 累计 ecpm
                this.ecpmTotal = this.ecpmTotal.add(ecpmValue);
                AdLogger.log(LOG_TAG, "操作后累计的广告展示次数：" + this.showCount);
                AdLogger.log(LOG_TAG, "操作后累计的ECPM：" + this.ecpmTotal.toString());
                // ARPU值 = ecpmTotal * 100 / 1000，保留三位小数，远离零舍入
                BigDecimal nowArpu = this.ecpmTotal.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
                AdLogger.log(LOG_TAG, "操作后累计的ARPU值：" + nowArpu.toString());
                // 只有首日访问才去上报 ARPU值
                if (isFirstDayVisit()) {
                    AdLogger.log(LOG_TAG, "首日访问");
                    // 判断arpu是否有改变，
                    if (nowArpu.compareTo(this.arpu) != 0) {
                        AdLogger.log(LOG_TAG, "ARPU值发生改变，上传");
                        // 两次数据不同才需要上传
                        if (callback != null) {
                            callback.onUpload(nowArpu.toString());
                        }
                    }
                } else {
                    AdLogger.log(LOG_TAG, "非首日访问");
                }
                AdLogger.log(LOG_TAG, "-----分隔线-----");
                // Updated on every call, including days that are not the first, so the next
                // comparison is against the latest value.
                this.arpu = nowArpu;
                // 缓存当前日期
                this.lastDate = dateFormat.format(System.currentTimeMillis());
                // 缓存到 mmkv
                String cache = CacheSnapshot.toJson(this.showCount, this.ecpmTotal.toString(), this.arpu.toString(), this.lastDate);
                if (store != null) {
                    store.putString(ARPU_CACHE_KEY, cache);
                }
            } finally {
                // write写锁 -- 释放锁
                lock.writeLock().unlock();
            }
        });
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 becomes 0.1
     * rather than its full binary expansion.
     */
    public void emitDecimal(double ecpm, EcpmCallback callback) {
        callback.onResult(BigDecimal.valueOf(ecpm));
    }

    public final boolean isFirstDayVisit() {
        // Without a store (MmkvHelper could not open it) every day reads as a first day.
        if (store == null) {
            return true;
        }
        // The first call ever records today as the first day, so on any later day this returns
        // false.
        String firstDay = store.getString(KEY_FIRST_DAY, null);
        if (TextUtils.isEmpty(firstDay)) {
            store.putString(KEY_FIRST_DAY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return firstDay.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * 广告展示后拿到的 ecpm 回调处理 操作
     */
    public interface EcpmCallback {

        void onResult(BigDecimal ecpm);
    }

    /**
     * JSON shape of the persisted tally; the JSONField names must stay the same for the
     * constructor's parse to refill the manager.
     */
    public static class CacheSnapshot {

        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            CacheSnapshot snapshot = new CacheSnapshot();
            snapshot.showCount = showCount;
            snapshot.accumulativeEcpm = accumulativeEcpm;
            snapshot.accumulativeArpu = accumulativeArpu;
            snapshot.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(snapshot);
        }
    }

    public ArpuManager() {
        this.lock = new ReentrantReadWriteLock();
        // All day checks are plain string equality on this yyyy-MM-dd format.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.store = MmkvHelper.getMmkv(MMKV_NAME);
        String cacheJson = this.store != null ? this.store.getString(ARPU_CACHE_KEY, null) : null;
        // Restores the last saved tally; a stale date is kept as is, so the next recordEcpm resets
        // the counters.
        if (!TextUtils.isEmpty(cacheJson)) {
            CacheSnapshot cacheSnapshot = JSON.parseObject(cacheJson, CacheSnapshot.class);
            if (cacheSnapshot != null) {
                this.showCount = cacheSnapshot.showCount;
                this.ecpmTotal = new BigDecimal(cacheSnapshot.accumulativeEcpm);
                this.arpu = new BigDecimal(cacheSnapshot.accumulativeArpu);
                this.lastDate = cacheSnapshot.cacheDayArpu;
            }
        }
        // Without a cached snapshot both totals start at zero so recordEcpm can add to them.
        if (this.ecpmTotal == null) {
            this.ecpmTotal = new BigDecimal(0);
        }
        if (this.arpu == null) {
            this.arpu = new BigDecimal(0);
        }
    }
}
