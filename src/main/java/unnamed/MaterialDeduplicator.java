/*
 * Flags cached ad loaders that carry the same material as a newly seen ad, then refills positions
 * left without cache. detectDuplicateMaterial checks server config through isAdTypeEnabled and
 * scans the normal, high-ECPM, shared and fallback pools with removeDuplicates. It collects the
 * matches by position key and hands them to reloadDuplicates, where shouldLoad decides for each
 * loader whether reloadLoader starts a new worker. The running flag keeps scans from overlapping.
 * Separately, updateAndCheck records material use in AdMaterialRecord, and when lastResetTime
 * falls on another day it resets and reloads that record on the main thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class MaterialDeduplicator {
  public static final String TAG = "ygsdk_WIND_CONTROL";
  /**
   * Guards detectDuplicateMaterial: a call that finds it already set skips its scan rather than
   * waiting.
   */
  public static final AtomicBoolean running = new AtomicBoolean();

  /**
   * 刷新缓存数据
   */
  public static void refreshCache() {
    AdMaterialRecord.getInstance().reset();
  }

  /**
   * 缓存和控制服务的更新
   */
  public static void updateAndCheck(String code, String label, String posId) {
    // 更新 且 检测
    AdMaterialRecord.getInstance().update(code, label, posId);
    // Runs on every update, so the first update seen on a new day schedules a reset.
    checkDayChange();
  }

  /**
   * Volatile because it is written inside the main-thread task but read by checkDayChange on
   * whichever thread calls it. It starts at 0, so the first check compares the current time
   * against the epoch.
   */
  public static volatile long lastResetTime = 0L;
  public static String dateKey = "";
  public static String dayStamp = "";

  public static void resetCacheAsync() {
    MainThreadRunner.post(() -> {
      // Set before the reset and load, so checks that run after this task see the new day and do
      // not schedule another reset.
      lastResetTime = TimeSync.currentTimeMillis();
      // 记录重置时间后，刷新缓存并重新加载
      MaterialDeduplicator.refreshCache();
      AdMaterialRecord.getInstance().load();
    });
  }

  /**
   * 支持 跨时间导致数据清空的跨天检测
   */
  public static void checkDayChange() {
    long currentTimeMillis = TimeSync.currentTimeMillis();
    if (!TimeSync.isSameDay(lastResetTime, currentTimeMillis)) {
      AdLogger.info(TAG, "检测到跨天行为，再次触发风控-素材的数据初始化");
      resetCacheAsync();
    }
  }

  /**
   * 缓存中，检查是否存在重复的素材ID，如果有，标记加载器并放入待重新加载的集合
   *
   * @param rootMap 原始缓存
   */
  public static void removeDuplicates(Collection<? extends SortedSet<AdCacheEntry>> rootMap,
                                      String sourceName,
                                      String requestId,
                                      String codeId,
                                      ArrayMap<String, AdLoader> holder,
                                      String logPrefix) {
    // A match needs source name, code id and request id all equal to the arguments, which must be
    // non-null because equals is called on them. Matches stay in their sets; they are flagged as
    // duplicated, given status 8 and put in holder. Null sets, entries and loaders are skipped.
    if (rootMap != null && !rootMap.isEmpty()) {
      Iterator<? extends SortedSet<AdCacheEntry>> it0 = rootMap.iterator();
      boolean logEmpty = true;
      while (it0.hasNext()) {
        SortedSet<AdCacheEntry> innerSet = it0.next();
        if (innerSet == null) {
          continue;
        }
        Iterator<AdCacheEntry> it1 = innerSet.iterator();
        while (it1.hasNext()) {
          AdCacheEntry cacheEntry = it1.next();
          if (cacheEntry == null) {
            continue;
          }
          AdLoader adLoader = cacheEntry.adLoader;
          if (adLoader == null) {
            continue;
          }
          // 来源、代码位和素材Id相同
          String codeId1 = adLoader.getCodeId();
          String requestId1 = adLoader.getStatBean().getPlacementRequestId();
          String sourceName1 = adLoader.getSource().getSourceName();
          if (sourceName.equals(sourceName1) && codeId.equals(codeId1) && requestId.equals(requestId1)) {
            // The key prefers the virtual position id and falls back to the physical one, so when
            // two matches share a key only the later loader stays in holder.
            String cacheKey;
            if (TextUtils.isEmpty(adLoader.getVirtualPositionId())) {
              cacheKey = adLoader.getPositionId();
            } else {
              cacheKey = adLoader.getVirtualPositionId();
            }
            // 标记为重复素材，并记录到待重新加载的集合中
            AdLogger.warn(TAG, "素材重复检测：" + logPrefix + "剔除素材重复的缓存" + cacheKey
                + "：" + adLoader.getCodeId() + "，素材Id:" + requestId1);
            adLoader.setMaterialDuplicated(true);
            adLoader.setStatus(8);
            holder.put(cacheKey, adLoader);
            logEmpty = false;
          }
        }
      }
      // Logs only when the pools had entries but none of them matched.
      if (logEmpty) {
        AdLogger.info(TAG, "素材重复检测：" + logPrefix + "有缓存，但无重复素材Id[" + requestId + "]的缓存，正常");
      }
    } else {
      AdLogger.debug(TAG, "素材重复检测：" + logPrefix + "无缓存广告");
    }
  }

  /**
   * 检测对应的素材id是否有数据
   */
  public static boolean checkAvailable(String AdPositionTypeString, String materialId) {
    AdMaterialRecord manager = AdMaterialRecord.getInstance();
    return manager.contains(AdPositionTypeString, materialId);
  }

  /**
   * 重复检测
   */
  public static void detectDuplicateMaterial(Context context, String sourceName, String materialId, String codeId, int adType, boolean bid) {
    // A disabled type or an empty material id ends the call before the running flag is touched;
    // the disabled message is logged only when a material id was given.
    if (!isAdTypeEnabled(sourceName, adType, bid) || TextUtils.isEmpty(materialId)) {
      if (!TextUtils.isEmpty(materialId)) {
        AdLogger.info(TAG, "服务端未开启[" + sourceName + "]该类型[" + adType + "]的" + (bid ? "Bid" : "瀑布流")
            + "素材重复控制");
      }
      return;
    }
    AdLogger.info(TAG, "开始检测缓存池是否有相同的素材，代码位[" + codeId + "], requestId：" + materialId);
    // Atomic test-and-set, so only one thread scans at a time and the other returns without
    // scanning.
    if (!running.compareAndSet(false, true)) {
      AdLogger.info(TAG, "上一轮检查正在进行中，本次跳过");
      return;
    }
    try {
      // One map collects matches from all four pools, so a match in a later pool replaces an
      // earlier one that has the same position key.
      ArrayMap<String, AdLoader> removeMap = new ArrayMap<>();
      AdLogger.info(TAG, "开始检测普通池");
      removeDuplicates(AdCacheManager2.getNormalPool().getAllSets(), sourceName, materialId, codeId, removeMap, "普通池-");
      AdLogger.info(TAG, "开始检测高价池");
      removeDuplicates(AdCacheManager2.getHighEcpmPool().getAllSets(), sourceName, materialId, codeId, removeMap, "高价池-");
      AdLogger.info(TAG, "开始检测共享池");
      removeDuplicates(AdCacheManager2.getSharedPool().getAllSets(), sourceName, materialId, codeId, removeMap, "共享池-");
      AdLogger.info(TAG, "开始检测兜底池");
      removeDuplicates(AdCacheManager2.getFallbackPool().getAllSets(), sourceName, materialId, codeId, removeMap, "兜底池-");

      reloadDuplicates(context, removeMap);
    } finally {
      // Released once the scans and reloads finish, whether normally or by an exception.
      running.set(false);
    }
    // Reached only when the scans and reloads return normally; an exception skips this log after
    // the finally block runs.
    AdLogger.info(TAG, "缓存池检测重复素材[结束]");
  }

  /**
   * 根据条件是否重新加载无缓存的广告，就是检测重复的流程
   */
  public static void reloadDuplicates(Context context, ArrayMap<String, AdLoader> removeMap) {
    // A null or empty map does nothing. Each collected loader goes to shouldLoad on its own, and
    // the summary log appears only when none of them was reloaded.
    if (removeMap != null && !removeMap.isEmpty()) {
      boolean loadMaterial = false;
      for (String key : removeMap.keySet()) {
        AdLoader adLoader = removeMap.get(key);
        if (adLoader != null) {
          if (shouldLoad(adLoader)) {
            loadMaterial = true;
            reloadLoader(context, adLoader);
          }
        }
      }
      if (!loadMaterial) {
        AdLogger.info(TAG, "不需要重新填充广告位的素材");
      }
    }
  }

  /**
   * Returns true only when the loader has a worker and none of the three worker flags is set. No
   * pool may still hold a replacement: the normal pool is checked by virtual position, then
   * high-ECPM unless that is ignored, then shared, then fallback.
   */
  public static boolean shouldLoad(AdLoader adLoader) {
    if (adLoader == null || adLoader.getAdWorker() == null) {
      return false;
    }
    AdWorker adWorker = adLoader.getAdWorker();
    if (adWorker.isFlag64()) {
      AdLogger.debug(TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-来源于高价池");
      return false;
    } else if (adWorker.isFlag1024()) {
      AdLogger.debug(TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-来源于兜底池");
      return false;
    } else if (adWorker.isFlag256()) {
      AdLogger.debug(TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-来源于启动预加载");
      return false;
    }
    if (AdCacheManager2.getNormalPool().findLoader(adWorker.getVPosIdOrDefault()) != null) {
      AdLogger.debug(TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-普通池有缓存");
      return false;
    }
    // Parsed as (params set and ignoring high-ECPM) || high-ECPM fetch is null, so fetch is called
    // only when the ignore flag is not set. Either way the shared and fallback pools are checked
    // next.
    if (adWorker.getWorkerParamsOrNull() != null && adWorker.getWorkerParamsOrNull().isIgnoreHighEcpm()
        || AdCacheManager2.getHighEcpmPool().fetch(adWorker.getAdPositionTypeString(), true) == null) {
      String adPosId2 = adWorker.getAdPositionTypeString2();
      String physicalPosIdValue = adWorker.getPhysicalPosIdValue();
      String virtualPosId = adWorker.getVirtualPosId();
      if (AdCacheManager2.getSharedPool().findLoader(adPosId2, physicalPosIdValue, virtualPosId, true) != null) {
        AdLogger.debug(TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-共享池有缓存");
        return false;
      }
      String adPosId3 = adWorker.getAdPositionTypeStringOrEmpty();
      if (AdCacheManager2.getFallbackPool().findCachedLoader(adPosId3) != null) {
        AdLogger.debug(TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-兜底池有缓存");
        return false;
      }
      return true;
    }
    // Reached when the ignore flag was not set and the high-ECPM pool returned an ad.
    AdLogger.debug(TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-高价池有缓存");
    return false;
  }

  /**
   * 重新加载更多缓存重复的广告对象
   *
   */
  public static void reloadLoader(Context context, AdLoader adLoader) {
    // Does nothing for a null context or loader. The new request is built from the physical
    // position id even when the duplicate was keyed by a virtual one, and a fresh AdWorker is
    // started for it.
    if (context == null || adLoader == null) {
      return;
    }
    AdLogger.debug(TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "]开始重新加载");
    AdPoolRequest adPosition = new AdPoolRequest(adLoader.getPositionId());
    new AdWorker(context, adPosition).startWorker();
  }

  /**
   * The first placement whose source matches and whose adTypes contain the type decides: non-bid
   * requests get true, bid requests get bidEnabled. With placements [{source "X", adTypes [1, 2],
   * bidEnabled false}], ("X", 2, false) gives true, ("X", 2, true) gives false, and ("X", 3,
   * false) falls through to false.
   */
  public static boolean isAdTypeEnabled(String sourceName, int adType, boolean bid) {
    // 参数为空
    if (TextUtils.isEmpty(sourceName) || adType <= 0) {
      return false;
    }

    AdConfig config = ConfigHolder.getAdConfig();
    if (config == null) return false;
    AdConfig.AdReqFreqConfig reqFreqConfig = config.reqFreqConfig;
    List<AdConfig.PlacementConfig> placements = reqFreqConfig != null ? reqFreqConfig.placements : null;
    if (placements != null && placements.size() > 0) {
      // 遍历数据
      for (AdConfig.PlacementConfig placement : placements) {
        if (sourceName.equals(placement.source)) {
          List<Integer> adTypes = placement.adTypes;
          // contains boxes adType to Integer, so list entries are compared by value.
          if (adTypes != null && adTypes.contains(adType)) {
            if (!bid) {
              // 命中非bid 的素材的重复控制
              return true;
            } else {
              // 命中bid 的素材的重复控制
              return placement.bidEnabled;
            }
          }
        }
      }
    }
    // 都未命中
    return false;
  }
}
