/*
 * Receives the feed-ad load result and reports it back to the loader it was created with. An error
 * or an empty result ends the load through the loader's finish and report calls. A usable result
 * stores the first ad on the loader, copies its media extra info and mutes its video. It then
 * attaches an interaction listener that forwards click, show and dislike events to the loader's
 * listeners, and signals that loading succeeded.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public class KuaiShouFeedAdListener implements KsLoadManager.FeedAdListener {

    public final KuaiShouAdLoader loader;

    public KuaiShouFeedAdListener(KuaiShouAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String msg) {
        AdLogger.log(KuaiShouAdLoader.errorTag(loader), "KuaiShouLoader4 onError, code: " + code + ", message: " + msg);
        KuaiShouAdLoader.finishOnError(loader);
        // The reported reason joins code and message with a dash; for example, code 40003 and
        // message "timeout" give "40003-timeout".
        KuaiShouAdLoader.reportError(loader, code + "-" + msg);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
        AdLogger.log(KuaiShouAdLoader.loadTag(loader), "onFeedAdLoad");
        // Only the first ad is used; a null list, an empty list or a null first element all count
        // as an empty result.
        if (adList != null && adList.size() > 0 && adList.get(0) != null) {
            KuaiShouAdLoader.setFeedAd(loader, adList.get(0));
            loader.setMediaExtraInfo(KuaiShouAdLoader.getFeedAd(loader).getMediaExtraInfo());

            // The stored ad is read back through the loader, so setFeedAd must run before these
            // calls.
            KuaiShouAdLoader.getFeedAd(loader).setVideoSoundEnable(false);
            KuaiShouAdLoader.setInteractionListener(loader, new KsFeedAd.AdInteractionListener() {

                @Override
                public void onAdClicked() {
                    AdLogger.log(KuaiShouAdLoader.clickTag(KuaiShouFeedAdListener.this.loader), "KuaiShouLoader4 onAdClicked");
                    // Each event is forwarded only when the matching listener on the loader is
                    // set; otherwise it is only logged.
                    if (KuaiShouAdLoader.clickListener(loader) != null) {
                        KuaiShouAdLoader.clickListenerToNotify(loader).onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    AdLogger.log(KuaiShouAdLoader.showTag(KuaiShouFeedAdListener.this.loader), "KuaiShouLoader4 onAdShow");
                    if (KuaiShouAdLoader.showListener(loader) != null) {
                        KuaiShouAdLoader.showListenerToNotify(loader).onAdShowed();
                    }
                }

                @Override
                public void onDislikeClicked() {
                    AdLogger.log(KuaiShouAdLoader.dislikeTag(loader), "KuaiShouLoader4 onDislikeClicked");
                    if (KuaiShouAdLoader.closeListener(loader) != null) {
                        KuaiShouAdLoader.closeListenerToNotify(loader).onAdClosed();
                    }
                }

                // Download dialog events are ignored.
                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
            // The listener is stored on the loader first and then attached to the ad, before
            // onAdLoaded is signalled.
            KuaiShouAdLoader.getFeedAd(loader).setAdInteractionListener(KuaiShouAdLoader.getInteractionListener(loader));
            if (KuaiShouAdLoader.loadListener(loader) != null) {
                KuaiShouAdLoader.loadListenerToNotify(loader).onAdLoaded();
            }
        } else {
            KuaiShouAdLoader.finishOnEmpty(loader);
            KuaiShouAdLoader.reportEmpty(loader, "获取快手展示对象为空");
        }
    }
}
