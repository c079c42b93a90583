// Stand-in for the Baidu Mobads ad SDK, which the registry does not serve: no ad service is
// reached; loads answer with a placeholder ad (README: Stand-ins).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;

/** loadFeedAd answers on the main thread with one placeholder feed ad. */
public class BaiduNativeManager {
    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void setAppSid(String appSid) {
    }

    /**
     * Ignores the parameters and never calls onNativeFail or onNoAd, which the SDK's request can
     * report.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        List<NativeResponse> ads = Collections.singletonList(new XAdNativeResponse());
        PlaceholderAd.post(() -> listener.onNativeLoad(ads));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message, NativeResponse response);

        void onNoAd(int errorCode, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
