/*
 * Wraps an AdLoader as one entry of an ad cache pool, stamped with the time it entered the pool on
 * the SystemClock.elapsedRealtime clock. Expiry compares the elapsed time with a lifetime in
 * minutes: the loader's own, or for level-0 loaders the global bidding lifetime when that feature
 * is on, falling back to the loader's own when a worker still holds and can show the ad. compareTo
 * sets the pool order: bidding pairs by eCPM high to low, other pairs by level then index, with
 * hash codes breaking ties. The constructor also writes the time into the loader, which lets
 * isLoaderExpired judge a bare loader.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

public class AdCacheEntry implements Comparable<AdCacheEntry> {

    public final AdLoader adLoader;

    public boolean inUse;

    /**
     * Must come from elapsedRealtime, because isExpired and getRemainingMillis subtract it from
     * that clock; of() accepts any value.
     */
    public final long cacheTime; //广告入池时间

    public final String cacheTag;

    public AdCacheEntry(AdLoader adLoader, long time) {
        this.adLoader = adLoader;
        this.cacheTime = time;
        // Copying the time into the loader is what lets isLoaderExpired later rebuild an entry
        // from the loader alone.
        adLoader.setCacheTime(time);
        this.inUse = false;
        cacheTag = "ygsdk_AD_CACHE_POOL_" + adLoader.getCacheKey();
    }


    public static boolean isLoaderExpired(AdLoader loader) {
        // A null loader, or one whose cache time is 0 and so was never stamped, is reported as not
        // expired.
        if (loader != null && loader.getCacheTime() != 0) {
            // The throwaway entry writes the same time back into the loader, so this check leaves
            // the loader unchanged.
            return of(loader, loader.getCacheTime()).isExpired();
        }
        return false;
    }


    public static AdCacheEntry fromNow(AdLoader adLoader) {
        return of(adLoader, SystemClock.elapsedRealtime());
    }


    public static AdCacheEntry of(AdLoader adLoader, long cacheTime) {
        return new AdCacheEntry(adLoader, cacheTime);
    }


    public boolean isExpired() {
        int outtime;
        boolean isBiddingAd = isBidding(adLoader);
        // Bidding here means level 0. Example: with the flag on and biddingCacheExpireMinutes 5 in
        // the global config, outtime is 5 even if the loader says 30.
        if (isBiddingAd && AdFeatureConfig.getInstance().isBiddingExpireEnabled()) {
            // 如果Bidding广告配置过期时间，则使用Bidding配置过期时间，否则使用原逻辑
            outtime = GlobalConfigHolder.getConfig() != null ? GlobalConfigHolder.getConfig().biddingCacheExpireMinutes : adLoader.getCacheExpireMinutes();
        } else {
            outtime = adLoader.getCacheExpireMinutes();
        }
        long elapsedTime = SystemClock.elapsedRealtime() - cacheTime;
        // Example: outtime 30 and 1,800,000 ms elapsed is exactly 30 minutes, which already counts
        // as expired because of >=.
        boolean isExpired = elapsedTime >= TimeUnit.MINUTES.toMillis(outtime);
        AdLogger.log(cacheTag, "检查缓存池广告[" + adLoader.getCacheKey() + ", " + adLoader.getPositionId() + ", @" + Integer.toHexString(hashCode()) + "], 是否Bidding广告："
                        + isBiddingAd + ", " + "已入池：" + elapsedTime / 1000 + "秒, " + "配置缓存有效期为：" + outtime + "分钟",
                2);
        AdWorker adWorker = adLoader.getAdWorker();
        if (isExpired && isBiddingAd) {
            // True only when a worker exists and is in none of the six states checked; then the
            // holding worker, or else the loader's own worker, decides whether the ad is still
            // held.
            boolean isHBInnerBanner = adWorker != null && !(
                    adWorker.isUsing()
                            || adWorker.isLoading()
                            || adWorker.isClicked()
                            || adWorker.isFocused()
                            || adWorker.isDestroyed()
                            || adWorker.isLoadDisabled());
            boolean isHold;
            if (isHBInnerBanner) {
                AdWorker holder = adLoader.getHoldingAdWorker() != null ? adLoader.getHoldingAdWorker() : adLoader.getAdWorker();
                isHold = holder != null && holder.canShowLoader(adLoader);
                AdLogger.log(cacheTag, "实时请求缓存广告判断，缓存是否被持有 " + isHold, 2);
            } else {
                // Without that idle worker, only an explicit holding worker can keep the ad.
                isHold = adLoader.getHoldingAdWorker() != null && adLoader.getHoldingAdWorker().canShowLoader(adLoader);
                AdLogger.log(cacheTag, "纯缓存广告判断，缓存是否被持有 " + isHold, 2);
            }
            if (isHold) { // 被持有时按广告自身的缓存有效期重新判断
                int k0 = adLoader.getCacheExpireMinutes();
                // Example: bidding limit 5, own limit 30, 10 minutes elapsed and held, so expired
                // at first but not expired after this check.
                isExpired = elapsedTime >= TimeUnit.MINUTES.toMillis(k0);
                AdLogger.print(cacheTag, "Bidding广告" + "[" + adLoader.getCacheKey() + ", " + adLoader.getPositionId() + "]" + ", 已过期但被[持有], 重新读取广告缓存有效期, 为：" + k0 + "分钟，是否过期：" + isExpired);
            } else {
                AdLogger.print(cacheTag, "Bidding广告" + "[" + adLoader.getCacheKey() + ", " + adLoader.getPositionId() + "]" + "检测到过期，Bidding 过期配置：[" + outtime + "]分钟");
            }
        } else if (isExpired) {
            AdLogger.print(cacheTag, "广告" + "[" + adLoader.getCacheKey() + ", " + adLoader.getPositionId() + "]" + "检测到过期，广告 过期配置：[" + outtime + "]分钟");
        }
        return isExpired;
    }


    @Override
    public String toString() {
        return "{" +
                "adPosType=" + adLoader.getAdPositionType() +
                "，level=" + adLoader.getLevel() +
                "，index=" + adLoader.getIndex() +
                "，positionId=" + adLoader.getPositionId() +
                "，adSource=" + adLoader.getAdSource().getSourceType() +
                "，ecpm=" + adLoader.getEcpm() +
                ", hasShow=" + adLoader.isHasShow() +
                '}' +
                "「缓存源于：" + (adLoader.getAdWorker() == null ? "" : adLoader.getAdWorker().getVPosIdOrDefault()) + "」";
    }

    /**
     * Only the constructor sets this flag itself (to false); nothing in this class reads it.
     */
    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public boolean isInUse() {
        return inUse;
    }


    public long getCacheTime() {
        return cacheTime;
    }

    @Override
    public int compareTo(AdCacheEntry another) {
        AdLoader targetAdLoader = another.adLoader, adLoader = this.adLoader;
        if (adLoader == targetAdLoader) {
            return 0;
        }
        //大于0时， 当前节点在后面
        if ((adLoader.isClientBidding() && targetAdLoader.isClientBidding()) || (adLoader.isServerBidding() && targetAdLoader.isServerBidding()) || (adLoader.isMultiBidding() && targetAdLoader.isMultiBidding())) {
            //先按照价格从大到小排序
            if (adLoader.getEcpm() > targetAdLoader.getEcpm()) {
                // Example: eCPM 12.0 against 8.5 returns -1, so the 12.0 entry sorts first.
                return -1;
            } else if (adLoader.getEcpm() < targetAdLoader.getEcpm()) {
                return 1;
            } else {
                //再按照插入时间小前大后排序，插入时间小的排前面，大的排后面
                if (cacheTime < another.getCacheTime()) {
                    // On equal eCPM, the entry pooled earlier sorts first; hash codes decide only
                    // when both times match too.
                    return -1;
                } else if (cacheTime > another.getCacheTime()) {
                    return 1;
                }
                return Integer.compare(adLoader.hashCode(), targetAdLoader.hashCode());
            }
        } else if (isBidding(adLoader) || isBidding(targetAdLoader)) {
            // Reached when at least one loader is level 0 but the pair shares no client, server or
            // multi bidding kind; cache time is ignored here.
            if (adLoader.getEcpm() != targetAdLoader.getEcpm()) {
                return adLoader.getEcpm() > targetAdLoader.getEcpm() ? -1 : 1;
            }
            return Integer.compare(adLoader.hashCode(), targetAdLoader.hashCode());
        } else {
            //level从小到大排序
            if (adLoader.getLevel() < targetAdLoader.getLevel()) {
                // Example: level 1 index 3 sorts before level 2 index 0, and level 2 index 0
                // before level 2 index 4.
                return -1;
            } else if (adLoader.getLevel() > targetAdLoader.getLevel()) {
                return 1;
            } else {
                if (adLoader.getIndex() < targetAdLoader.getIndex()) {
                    return -1;
                } else if (adLoader.getIndex() > targetAdLoader.getIndex()) {
                    return 1;
                }
                return Integer.compare(adLoader.hashCode(), targetAdLoader.hashCode());
            }
        }
    }

    public final boolean isBidding(AdLoader adLoader) {
        // Level 0 is the only bidding test this class uses; a null loader never counts as bidding.
        return adLoader != null && adLoader.getLevel() == 0;
    }

    //获取缓存广告剩余过期时长
    public long getRemainingMillis() {
        long elapsedTime = SystemClock.elapsedRealtime() - cacheTime;
        // Uses only the loader's own minutes, not the bidding lifetime or the holding rule in
        // isExpired. Example: 30 minutes with 25 elapsed gives 1,800,000 - 1,500,000 = 300,000 ms,
        // and past the limit it clamps to 0.
        return Math.max(0, (adLoader.getCacheExpireMinutes() * 60000L) - elapsedTime);
    }
}
