/*
 * Adds an activity check before the base render; unlike the image variant, it keeps the context it
 * is given.
 */
package unnamed;

import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * A Baidu video feed ad (style 37). Its material is preloaded by the loader; it plays in the
 * popup config's container and needs the activity attached before it renders.
 */
public class BaiduVideoFeedAd extends BaiduFeedAdRenderer {
    public BaiduVideoFeedAd(Context context, NativeResponse response, AdEventListener loaderListener) {
        super(context, response, loaderListener);
    }

    @Override
    public void render(AdShowListenerAdapter showListener) {
        // A missing or finishing activity fails the show before the container is touched. Unlike
        // the base class, when there is no show listener nothing is reported, not even to the
        // loader.
        if (activity == null || activity.isFinishing()) {
            if (showListener != null) showListener.onAdShowFailed(new AdErrorInfo(-1, "百度视频信息流需要可用的Activity"));
            return;
        }
        super.render(showListener);
    }
}
