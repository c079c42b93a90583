// Stand-in for the Baidu Mobads ad SDK, which the registry does not serve: no ad service is
// reached; loads answer with a placeholder ad (README: Stand-ins).
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

public interface NativeResponse {
    String getPECPM();

    String getECPMLevel();

    int getStyleType();

    void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener);

    void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener);

    String getTitle();

    String getDesc();

    /**
     * Binds the ad to the app's view. The stand-in puts its placeholder ad into the view (when it
     * is a ViewGroup): exposed when attached, clicked when tapped.
     */
    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
