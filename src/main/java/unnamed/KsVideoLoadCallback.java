/*
 * Relays Kuaishou full-screen load outcomes for a KsRewardVideoAdLoader, storing the ad in its
 * ksFullScreenVideoAd field and logging each step under the loader's logTag with the
 * KuaiShouLoader10 prefix. onFullScreenVideoResult only logs; onFullScreenVideoAdLoad decides
 * between loaded and failed.
 */
package unnamed;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * KsRewardVideoAdLoader's load callback: the first ad of the answer is kept and the loader
 * reports loaded; an error or an empty answer is a load failure.
 */
public class KsVideoLoadCallback implements KsLoadManager.FullScreenVideoAdListener {
    private final KsRewardVideoAdLoader loader;

    public KsVideoLoadCallback(KsRewardVideoAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String msg) {
        AdLogger.error(loader.logTag, "KuaiShouLoader10 onError code=" + code + ",msg=" + msg);
        // The message joins code and text with a hyphen, e.g. 40003 and "no fill" give "40003-no
        // fill".
        loader.listener.onAdFailed(code + "-" + msg);
    }

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
        // Log only; nothing in the loader changes here.
        AdLogger.info(loader.logTag, "KuaiShouLoader10 onFullScreenVideoResult");
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
        if (adList == null || adList.isEmpty()) {
            loader.listener.onAdFailed("快手全屏视频返回为空");
            return;
        }
        // Set before onAdLoaded, so the loader holds the ad when its listener hears of the load;
        // any further ads in the list are dropped.
        loader.ksFullScreenVideoAd = adList.get(0);
        AdLogger.info(loader.logTag, "KuaiShouLoader10 onFullScreenVideoAdLoad");
        loader.listener.onAdLoaded();
    }
}
