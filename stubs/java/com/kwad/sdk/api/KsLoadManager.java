// Stand-in for the Kuaishou ad SDK, which the registry does not serve: no ad service is reached;
// loads answer with a placeholder ad (README: Stand-ins).
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;

/** Each load answers on the main thread with one placeholder ad (result, then loaded). */
public class KsLoadManager {
    KsLoadManager() {
    }

    /**
     * The scene is ignored and onError never fires, unlike the real SDK, which requests ads for
     * the scene's position and reports failures there.
     */
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
        PlaceholderAd.post(() -> {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
        PlaceholderAd.post(() -> {
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        List<KsFeedAd> ads = Collections.singletonList(new KsFeedAd());
        PlaceholderAd.post(() -> listener.onFeedAdLoad(ads));
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }
}
