/*
 * Passes KuaiShou reward video load results to the KuaiShouRewardAd it was built with. It writes
 * straight into that loader's listener and rewardVideoAd fields and keeps no state of its own.
 */
package unnamed;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

/**
 * KuaiShouRewardAd's load callback: the first ad of the answer is kept and the loader reports
 * loaded; an error or an empty answer is a load failure.
 */
public class KuaiShouLoadListener implements KsLoadManager.RewardVideoAdListener {
    private final KuaiShouRewardAd loader;

    public KuaiShouLoadListener(KuaiShouRewardAd loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String msg) {
        AdLogger.error(loader.logTag, "KuaiShouLoader1 onError code=" + code + ",msg=" + msg);
        // The failure reason joins code and message: code 5 with "timeout" gives "5-timeout".
        loader.listener.onAdFailed(code + "-" + msg);
    }

    @Override
    public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
        // Only logged; the ad is kept, and loaded is reported, in onRewardVideoAdLoad.
        AdLogger.info(loader.logTag, "KuaiShouLoader1 onRewardVideoResult");
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
        if (adList == null || adList.isEmpty()) {
            loader.listener.onAdFailed("快手激励视频返回为空");
            return;
        }
        // Ads after the first are dropped. The field is set before onAdLoaded fires, so a show
        // started from that callback finds the ad.
        loader.rewardVideoAd = adList.get(0);
        AdLogger.info(loader.logTag, "KuaiShouLoader1 onRewardVideoAdLoad");
        loader.listener.onAdLoaded();
    }
}
