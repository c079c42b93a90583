/*
 * Loads a Kuaishou template feed ad through the SDK's load manager inside the inherited runLoad,
 * and later places that ad's view in the strategy's container. KuaiShouFeedAdListener fills the
 * public fields feedAd, interactionListener and mediaExtraInfo through the static accessors. Every
 * tag accessor returns the same logTag and every listener accessor returns the same listener, so
 * the listener's separate names all reach one object. On an error or an empty answer the inherited
 * loading flag is cleared and the message then goes to onAdFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.Map;

/**
 * The Kuaishou feed loader: loads one template feed ad (its result comes to
 * KuaiShouFeedAdListener) and shows the ad's view in the load strategy's container. The static
 * accessors are the ones the listener calls: its log tags, the ad and its interaction listener,
 * and the loader's listener for each event.
 */
public class KuaiShouAdLoader extends BaseRewardAdLoader {
    /**
     * Null until the listener stores a result; showAd refuses to show without it.
     */
    public KsFeedAd feedAd;
    public KsFeedAd.AdInteractionListener interactionListener;
    /** The network's extras of the loaded ad. */
    public Map<String, Object> mediaExtraInfo;

    public KuaiShouAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdEventListener adEventListener, AdLoadStrategy adLoadStrategy, String physicalPosId) {
        super(context, adSource, positionConfigItem, adEventListener, adLoadStrategy, physicalPosId);
    }

    @Override
    public void loadAd() {
        // Each call builds a new request from the inherited createRequestBuilder and a new
        // KuaiShouFeedAdListener bound to this loader.
        runLoad(() -> KsAdSDK.getLoadManager().loadConfigFeedAd(createRequestBuilder().build(), new KuaiShouFeedAdListener(this)));
    }

    @Override
    public void showAd(Activity activity) {
        // A missing strategy or a strategy without a container counts as a failed show, just like
        // having no ad.
        ViewGroup container = adLoadStrategy != null ? adLoadStrategy.getContainer() : null;
        if (feedAd == null || container == null) {
            // The message names whichever check failed, and the ad is checked first.
            AdLogger.error(logTag, "KuaiShouLoader4 show failed: " + (feedAd == null ? "no ad" : "no container"));
            listener.onAdShowFailed();
            return;
        }
        // The ad's view is built for the activity passed to showAd.
        View feedView = feedAd.getFeedView(activity);
        // A view still attached elsewhere, e.g. from an earlier show, is detached first, because
        // addView throws IllegalStateException for a child that already has a parent.
        if (feedView.getParent() != null) {
            ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
        // Whatever the container held before is cleared, so it holds only this ad's view.
        container.removeAllViews();
        container.addView(feedView);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    public void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    /**
     * All five tag accessors return the same logTag, so errors, loads, clicks, shows and dislikes
     * are logged under one tag.
     */
    public static String errorTag(KuaiShouAdLoader loader) {
        return loader.logTag;
    }

    public static String loadTag(KuaiShouAdLoader loader) {
        return loader.logTag;
    }

    public static String clickTag(KuaiShouAdLoader loader) {
        return loader.logTag;
    }

    public static String showTag(KuaiShouAdLoader loader) {
        return loader.logTag;
    }

    public static String dislikeTag(KuaiShouAdLoader loader) {
        return loader.logTag;
    }

    /** The load is over (failed or empty); reportError/reportEmpty then tell the group. */
    public static void finishOnError(KuaiShouAdLoader loader) {
        // Only the flag changes here; nothing is reported until reportError or reportEmpty is
        // called.
        loader.loading = false;
    }

    /**
     * Has the same effect as finishOnError; the two names only tell the empty-answer path apart
     * where they are called.
     */
    public static void finishOnEmpty(KuaiShouAdLoader loader) {
        loader.loading = false;
    }

    /**
     * Both report helpers pass the message unchanged to onAdFailed, so the group can tell an error
     * from an empty answer only by its text.
     */
    public static void reportError(KuaiShouAdLoader loader, String message) {
        loader.listener.onAdFailed(message);
    }

    public static void reportEmpty(KuaiShouAdLoader loader, String message) {
        loader.listener.onAdFailed(message);
    }

    /**
     * Overwrites any earlier ad, and showAd uses whichever ad was stored last.
     */
    public static void setFeedAd(KuaiShouAdLoader loader, KsFeedAd feedAd) {
        loader.feedAd = feedAd;
    }

    public static KsFeedAd getFeedAd(KuaiShouAdLoader loader) {
        return loader.feedAd;
    }

    /**
     * Stored so the listener can fetch it back later; nothing else in this class reads it.
     */
    public static void setInteractionListener(KuaiShouAdLoader loader, KsFeedAd.AdInteractionListener listener) {
        loader.interactionListener = listener;
    }

    public static KsFeedAd.AdInteractionListener getInteractionListener(KuaiShouAdLoader loader) {
        return loader.interactionListener;
    }

    /** Each event goes to the loader's listener (load results to the group, show events on to the caller). */
    public static AdEventListener loadListener(KuaiShouAdLoader loader) {
        // All eight listener accessors return the same object, so a plain name and its ToNotify
        // pair reach the same instance.
        return loader.listener;
    }

    public static AdEventListener loadListenerToNotify(KuaiShouAdLoader loader) {
        return loader.listener;
    }

    public static AdEventListener clickListener(KuaiShouAdLoader loader) {
        return loader.listener;
    }

    public static AdEventListener clickListenerToNotify(KuaiShouAdLoader loader) {
        return loader.listener;
    }

    public static AdEventListener showListener(KuaiShouAdLoader loader) {
        return loader.listener;
    }

    public static AdEventListener showListenerToNotify(KuaiShouAdLoader loader) {
        return loader.listener;
    }

    public static AdEventListener closeListener(KuaiShouAdLoader loader) {
        return loader.listener;
    }

    public static AdEventListener closeListenerToNotify(KuaiShouAdLoader loader) {
        return loader.listener;
    }
}
