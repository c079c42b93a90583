/*
 * Receives one Kuaishou full-screen video load for a KuaiShouFullScreenLoader and writes straight
 * into that loader's fields. The ad goes to fullScreenAd, each outcome goes through the loader's
 * listener, and each step is logged under its logTag. onFullScreenVideoResult only logs, so
 * onFullScreenVideoAdLoad alone decides between loaded and failed.
 */
package unnamed;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * KuaiShouFullScreenLoader's load callback: the first ad of the answer is kept and the loader
 * reports loaded; an error or an empty answer is a load failure.
 */
public class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    private final KuaiShouFullScreenLoader loader;

    public FullScreenVideoLoadListener(KuaiShouFullScreenLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String msg) {
        AdLogger.error(loader.logTag, "KuaiShouLoader2 onError code=" + code + ",msg=" + msg);
        // The failure message joins the network's code and text with a hyphen, e.g. code 40003 and
        // msg "no fill" give "40003-no fill".
        loader.listener.onAdFailed(code + "-" + msg);
    }

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
        // Only logged; no loader state changes here, so this event neither succeeds nor fails the
        // load.
        AdLogger.info(loader.logTag, "KuaiShouLoader2 onFullScreenVideoResult");
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
        if (adList == null || adList.isEmpty()) {
            loader.listener.onAdFailed("快手全屏视频返回为空");
            return;
        }
        // Later ads in the list are dropped; the ad is stored before onAdLoaded so the loader
        // already holds it when its listener hears of the load.
        loader.fullScreenAd = adList.get(0);
        AdLogger.info(loader.logTag, "KuaiShouLoader2 onFullScreenVideoAdLoad");
        loader.listener.onAdLoaded();
    }
}
