/*
 * Counts ad shows per ad type, per source name and per position ID. Each set of counts lives in a
 * holder that is loaded from ConfigHolder on first use and saved back after each record call.
 * getTypeCache, getSourceCache and getPositionCounts are how this class reaches the holders. When
 * DateUtils.isSameDay returns false for now and the stored timestamp, each getter restamps its
 * holder and replaces that holder's daily maps. recordShow and recordPositionShow increment
 * through these getters, and the count readers return 0 for unknown keys.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告展示次数缓存
 *
 */
public class AdShowCountCache {

    /**
     * 线程安全的单例
     */
    public static class SingletonHolder {

        /**
         * 定义一个静态的单例对象
         */
        public static final AdShowCountCache INSTANCE = new AdShowCountCache();

        public static AdShowCountCache getInstance() {
            return INSTANCE;
        }

    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static AdShowCountCache getInstance() {
        // Delegates to the nested holder, whose static field is built when that class is first
        // initialized, so the shared instance is created on first use under the JVM's
        // class-initialization locking.
        return SingletonHolder.getInstance();
    }

    /**
     * Being public, it allows instances apart from the shared one; each keeps its own null caches
     * until the getters load them.
     */
    public AdShowCountCache() {
    }

    /**
     * Null until getTypeCache loads it; read it through that getter so the day rollover is
     * applied.
     */
    public ConfigHolder.TypeCounts typeCache;

    public ConfigHolder.SourceCounts sourceCache;

    /**
     * getPositionCounts fills this, and recordPositionShow relies on that call having run before
     * it saves this field.
     */
    public ConfigHolder.PositionCounts positionCache = null;

    /**
     * 记录广告位的展示次数
     *
     * @param posId 广告ID
     */
    public void recordPositionShow(String posId) {
        // A null position ID records nothing and saves nothing.
        if (posId == null) {
            return;
        }
        ConcurrentHashMap<String, Integer> counts = getPositionCounts();
        int count = 1;
        // Starts at 1 for a first show and otherwise adds one to the stored value, e.g. a stored 2
        // becomes 3.
        if (!counts.isEmpty() && counts.containsKey(posId)) {
            Integer existsCount = counts.get(posId);
            if (existsCount != null) {
                count = existsCount + 1;
            }
        }
        counts.put(posId, count);
        LogUtils.log("ygsdk_RECORD_AD_SHOW_COUNT", posId + " 更新展示次数：" + count);

        // Saves the whole holder with its timestamp, so a day reset done in getPositionCounts is
        // persisted along with the new count.
        ConfigHolder.savePositionCounts(positionCache);
    }


    /**
     * 记录广告展示次数
     *
     * @param loader ad loader
     */
    public void recordShow(AdLoader loader) {
        int adType = loader.getAdType();
        ConfigHolder.TypeCounts typeCounts = getTypeCache();
        // Both maps are taken after getTypeCache has applied any day reset, so on a new day they
        // start empty.
        ConcurrentHashMap<Integer, Integer> dailyCounts = typeCounts.dailyCounts;
        ConcurrentHashMap<Integer, Integer> filteredCounts = typeCounts.filteredCounts;

        // 更新广告类型当日总展示次数
        int dailyCount = 1;
        if (!dailyCounts.isEmpty() && dailyCounts.containsKey(adType)) {
            Integer existsCount = dailyCounts.get(adType);
            if (existsCount != null) {
                dailyCount = existsCount + 1;
            }
        }
        dailyCounts.put(adType, dailyCount);

        // 更新广告类型当日过滤展示次数
        String sourceId = loader.getSource() != null ? loader.getSource().getName() : null;
        // Shows from the one excluded source name add to the daily total but not to
        // filteredCounts; a null source or name is not equal to it and so is counted.
        if (!"bingomobi".equals(sourceId)) {
            int filteredCount = 1;
            if (!filteredCounts.isEmpty() && filteredCounts.containsKey(adType)) {
                Integer existsCount = filteredCounts.get(adType);
                if (existsCount != null) {
                    filteredCount = existsCount + 1;
                }
            }
            filteredCounts.put(adType, filteredCount);
        }

        // 更新广告类型总累计展示次数
        ConcurrentHashMap<Integer, Integer> cumulativeCounts = typeCounts.cumulativeCounts;
        // getTypeCache never replaces cumulativeCounts, so this total keeps growing across days
        // while the daily maps restart.
        int cumulativeCount = 1;
        if (!cumulativeCounts.isEmpty() && cumulativeCounts.containsKey(adType)) {
            Integer existsCount = cumulativeCounts.get(adType);
            if (existsCount != null) {
                cumulativeCount = existsCount + 1;
            }
        }
        cumulativeCounts.put(adType, cumulativeCount);

        // 输出日志
        LogUtils.log("ygsdk_RECORD_AD_SHOW_COUNT", "广告类型：" + adType + "，当日更新展示次数：" + dailyCount);
        LogUtils.log("ygsdk_RECORD_AD_SHOW_COUNT", "广告类型：" + adType + "，累计更新展示次数：" + cumulativeCount);

        // The three type maps are saved together in one call, after all updates.
        ConfigHolder.saveTypeCounts(typeCounts);

        AdSource source = loader.getSource();

        // With no source, only the type counts change and the source holder is neither loaded nor
        // saved.
        if (source != null) {
            String key = source.getName();

            ConfigHolder.SourceCounts sourceCounts = getSourceCache();
            ConcurrentHashMap<String, Integer> map = sourceCounts.counts;
            int count = 1;
            // The ALL key keeps the day's total over all sources in the same map; e.g. with
            // {ALL=5, A=2}, a show from A gives ALL=6 and A=3.
            int sum = 1;
            // An empty map, as after a day reset, leaves both count and sum at 1.
            if (!map.isEmpty()) {
                if (map.containsKey(key)) {
                    Integer existsCount = map.get(key);
                    if (existsCount != null) {
                        count = existsCount + 1;
                    }
                }
                if (map.containsKey("ALL")) {
                    Integer existsSum = map.get("ALL");
                    if (existsSum != null) {
                        sum = existsSum + 1;
                    }
                }
            }

            // 保存状态
            map.put("ALL", sum);
            map.put(key, count);

            // 输出日志
            LogUtils.log("ygsdk_RECORD_AD_SHOW_COUNT", "广告源：总体，当日更新展示次数：" + sum);
            LogUtils.log("ygsdk_RECORD_AD_SHOW_COUNT", "广告源：" + key + "，当日更新展示次数：" + count);

            ConfigHolder.saveSourceCounts(sourceCounts);
        }

    }

    /**
     * 获取当前广告类型总累计展示次数
     *
     * @param adType 广告类型
     * @return 展示次数
     */
    public int getCumulativeCountByType(int adType) {
        // Reading goes through getTypeCache, so it can trigger the daily reset, which leaves
        // cumulativeCounts untouched.
        ConfigHolder.TypeCounts typeCounts = getTypeCache();
        ConcurrentHashMap<Integer, Integer> map = typeCounts.cumulativeCounts;
        if (!map.isEmpty() && map.containsKey(adType)) {
            Integer count = map.get(adType);
            if (count != null) {
                return count;
            }
        }
        return 0;
    }

    /**
     * 获取当前广告类型当日展示次数
     *
     * @param adType 广告类型
     * @return 展示次数
     */
    public int getDailyCountByType(int adType) {
        ConfigHolder.TypeCounts typeCounts = getTypeCache();
        ConcurrentHashMap<Integer, Integer> map = typeCounts.dailyCounts;
        if (!map.isEmpty() && map.containsKey(adType)) {
            Integer count = map.get(adType);
            if (count != null) {
                return count;
            }
        }
        return 0;
    }


    /**
     * 获取当前过滤广告类型当日展示次数
     *
     * @param adType 广告类型
     * @return 展示次数
     */
    public int getFilteredCountByType(int adType) {
        // Counts only the shows that recordShow did not exclude by source name.
        ConfigHolder.TypeCounts typeCounts = getTypeCache();
        ConcurrentHashMap<Integer, Integer> map = typeCounts.filteredCounts;
        if (!map.isEmpty() && map.containsKey(adType)) {
            Integer count = map.get(adType);
            if (count != null) {
                return count;
            }
        }
        return 0;
    }

    /**
     * 获取当前广告源当日展示次数
     *
     * @param source 广告源名称
     * @return 展示次数
     */
    public int getCountBySource(String source) {
        ConfigHolder.SourceCounts sourceCache = getSourceCache();
        ConcurrentHashMap<String, Integer> map = sourceCache.counts;

        if (!map.isEmpty() && map.containsKey(source)) {
            Integer count = map.get(source);
            if (count != null) {
                return count;
            }
        }

        return 0;
    }

    /**
     * 获取当前广告位当日展示次数
     *
     * @param posId 广告id
     * @return 展示次数
     */
    public int getCountByPosition(String posId) {
        // A reset made by this lookup stays in memory until recordPositionShow saves the holder.
        ConcurrentHashMap<String, Integer> map = getPositionCounts();
        if (!map.isEmpty() && map.containsKey(posId)) {
            Integer count = map.get(posId);
            if (count != null) {
                return count;
            }
        }

        return 0;
    }

    /**
     * 获取总数量
     *
     * @return 总数量
     */
    public int getTotalCount() {
        // Gives the sum that recordShow stores under ALL, which is 0 before any show with a source
        // today.
        return getCountBySource("ALL");
    }

    /**
     * 输出广告位缓存信息，测试使用
     *
     * @return String
     */
    public String dumpPositionCounts() {
        StringBuilder sb = new StringBuilder();
        ConcurrentHashMap<String, Integer> map = getPositionCounts();

        // ConcurrentHashMap iteration is weakly consistent, so counts added during the dump may or
        // may not appear; each entry is followed by a blank line.
        for (String entry : map.keySet()) {
            Integer count = map.get(entry);
            if (count != null) {
                sb.append(entry).append("：").append(count).append("\n").append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * On a different day it restamps the holder and swaps in empty daily and filtered maps but
     * keeps cumulativeCounts; the reset is not saved here and reaches storage only at the next
     * saveTypeCounts.
     */
    public final ConfigHolder.TypeCounts getTypeCache() {
        if (typeCache == null) {
            typeCache = ConfigHolder.loadTypeCounts();
        }
        long cacheTime = typeCache.timestamp;
        if (!DateUtils.isSameDay(System.currentTimeMillis(), cacheTime)) {
            typeCache.timestamp = System.currentTimeMillis();
            typeCache.dailyCounts = new ConcurrentHashMap<>();
            typeCache.filteredCounts = new ConcurrentHashMap<>();
            LogUtils.log("ygsdk_RECORD_AD_SHOW_COUNT", "缓存信息[当前广告类型展示次数情况]已经隔天，清除缓存");
        }
        return typeCache;
    }

    /**
     * Same rollover as getTypeCache, but the single counts map, ALL total included, is replaced
     * wholesale.
     */
    public final ConfigHolder.SourceCounts getSourceCache() {
        if (sourceCache == null) {
            sourceCache = ConfigHolder.loadSourceCounts();
        }

        long cacheTime = sourceCache.timestamp;
        if (!DateUtils.isSameDay(System.currentTimeMillis(), cacheTime)) {
            sourceCache.timestamp = System.currentTimeMillis();
            sourceCache.counts = new ConcurrentHashMap<>();
            LogUtils.log("ygsdk_RECORD_AD_SHOW_COUNT", "缓存信息[当前广告源展示次数情况]已经隔天，清除缓存");
        }
        return sourceCache;
    }

    /**
     * Returns the live map, not a copy; recordPositionShow writes into it and then saves the
     * holder.
     */
    @NonNull
    public final ConcurrentHashMap<String, Integer> getPositionCounts() {
        if (positionCache == null) {
            positionCache = ConfigHolder.loadPositionCounts();
        }

        long cacheTime = positionCache.timestamp;
        if (!DateUtils.isSameDay(System.currentTimeMillis(), cacheTime)) {
            // 记录时间
            positionCache.timestamp = System.currentTimeMillis();
            positionCache.counts = new ConcurrentHashMap<>();

            LogUtils.log("ygsdk_RECORD_AD_SHOW_COUNT", "缓存信息[当前广告位展示次数情况]已经隔天，清除缓存");
        }

        // Covers a loaded holder whose counts is null, so the NonNull return holds even when no
        // day change happened.
        if (positionCache.counts == null) {
            positionCache.counts = new ConcurrentHashMap<>();
        }
        return positionCache.counts;
    }

}
