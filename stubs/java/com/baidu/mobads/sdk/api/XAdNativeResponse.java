// Stand-in for the Baidu Mobads ad SDK, which the registry does not serve: no ad service is
// reached; loads answer with a placeholder ad (README: Stand-ins).
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.List;

import standin.PlaceholderAd;

/** The placeholder feed ad: a large image, eCPM "0", no bidding service behind its notices. */
public class XAdNativeResponse implements NativeResponse {
    /** The SDK's large-image style (37 would be a video). */
    private static final int STYLE_LARGE_IMAGE = 28;

    XAdNativeResponse() {
    }

    @Override
    public String getPECPM() {
        return "0";
    }

    @Override
    public String getECPMLevel() {
        return "0";
    }

    @Override
    public int getStyleType() {
        return STYLE_LARGE_IMAGE;
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }

    @Override
    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        // Only a ViewGroup gets the placeholder, and the click and creative view lists are
        // ignored, whereas the SDK makes the given click views clickable.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(PlaceholderAd.view(view.getContext(), "Baidu",
                    listener != null ? listener::onADExposed : null,
                    listener != null ? listener::onAdClick : null, null));
        }
    }
}
