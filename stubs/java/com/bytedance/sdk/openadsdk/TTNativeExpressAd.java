// Stand-in for the Pangle (CSJ) ad SDK with its GroMore mediation, which the registry does not
// serve: no ad service is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAd;

/**
 * A placeholder express ad: render() answers onRenderSuccess with the placeholder view, which
 * reports onAdShow when attached, onAdClicked when tapped, and whose close mark answers the
 * dislike callback with onSelected.
 */
public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View adView;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog appears; the close mark calls onSelected
     * directly, so onShow and onCancel never come.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /**
     * onRenderFail never comes, and the size is 0 by 0, where the real SDK passes the rendered
     * width and height.
     */
    public void render() {
        View view = getExpressAdView();
        PlaceholderAd.post(() -> {
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, 0, 0);
            }
        });
    }

    public View getExpressAdView() {
        if (adView == null) {
            adView = PlaceholderAd.view(context, "Pangle",
                    () -> {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(adView, 0);
                        }
                    },
                    () -> {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(adView, 0);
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

    public void destroy() {
        adView = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
