// Stand-in for the Pangle (CSJ) ad SDK with its GroMore mediation, which the registry does not
// serve: no ad service is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

import standin.PlaceholderAd;

/**
 * A placeholder native ad, rendered by the "SDK" (express): render() answers onRenderSuccess,
 * getAdView() is the placeholder view; it reports onAdShow when attached, onAdClick when tapped,
 * and its close mark answers the dislike callback with onSelected.
 */
public class TTNativeAd {
    /** The SDK's large-image mode. */
    private static final int IMAGE_MODE_LARGE_IMG = 3;

    private final Context context;
    private final MediationNativeManager mediationManager;
    private MediationExpressRenderListener expressRenderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private AdInteractionListener interactionListener;
    private View adView;

    TTNativeAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.mediationManager = new MediationNativeManager(adSlot);
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE_IMG;
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.expressRenderListener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog is shown: the close mark goes straight to
     * onSelected, so onShow and onCancel never come, unlike the real SDK's dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        View view = getAdView();
        PlaceholderAd.post(() -> {
            if (expressRenderListener != null) {
                expressRenderListener.onRenderSuccess(view, 0, 0, true);
            }
        });
    }

    public View getAdView() {
        if (adView == null) {
            adView = PlaceholderAd.view(context, "Pangle",
                    () -> {
                        if (expressRenderListener != null) {
                            expressRenderListener.onAdShow();
                        }
                        if (interactionListener != null) {
                            interactionListener.onAdShow(this);
                        }
                    },
                    () -> {
                        if (expressRenderListener != null) {
                            expressRenderListener.onAdClick();
                        }
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(adView, this);
                        }
                    },
                    () -> {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(0, "关闭", false);
                        }
                    });
        }
        return adView;
    }

    /** A self-rendered ad: the placeholder view goes into the app's container and reports to the listener. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        // clickViews and creativeViews are ignored and onAdCreativeClick never comes: the whole
        // placeholder takes the tap, whereas the real SDK makes only the given views clickable.
        this.interactionListener = listener;
        container.addView(getAdView());
    }

    public void destroy() {
        adView = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
