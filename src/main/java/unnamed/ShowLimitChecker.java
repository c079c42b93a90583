/*
 * recordShow stamps the time of the last show per ad type. isShowLimited compares the time since
 * that stamp with the configured interval.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The minimum interval between two shows of the same ad kind (the global config's
 * minShowIntervalSeconds; no limit without it). Shows are recorded as they start.
 */
public final class ShowLimitChecker {
    /**
     * Holds elapsedRealtime of the last show per ad type, shared by every loader of that type.
     */
    private static final Map<Integer, Long> LAST_SHOW = new ConcurrentHashMap<>();

    private ShowLimitChecker() {
    }

    public static void recordShow(int adType) {
        LAST_SHOW.put(adType, SystemClock.elapsedRealtime());
    }

    public static boolean isShowLimited(AdLoader loader) {
        if (loader == null) {
            return false;
        }
        AdConfig config = ConfigHolder.getAdConfig();
        int interval = config != null ? config.minShowIntervalSeconds : 0;
        Long last = LAST_SHOW.get(loader.getAdType());
        // A show is limited only when an interval is set and the type has shown before. For
        // example, an interval of 30 and a show 12000 ms ago gives 12000 < 30000, so it is
        // limited.
        return interval > 0 && last != null && SystemClock.elapsedRealtime() - last < interval * 1000L;
    }
}
