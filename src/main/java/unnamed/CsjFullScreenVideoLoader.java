/*
 * Loads and shows a full-screen video ad through the CSJ SDK, with support for bidding.
 * getBidToken and loadAd both build an AdSlot from the same code id, and loadAd adds the bid value
 * when one has been set. A successful load stores the ad and its extra info and builds one
 * interaction listener that relays show, click, skip, completion and close events to adListener
 * and AdEventTracker. showAd then binds that listener again and plays the stored ad, so showAd
 * does nothing useful until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

import java.util.Map;

/**
 * 穿山甲全屏视频广告加载类
 */
@Deprecated
public class CsjFullScreenVideoLoader extends BaseAdLoader {
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;//穿山甲全屏视频广告交互接口

    public CsjFullScreenVideoLoader(Context application, AdSource adSource,
                                    PositionConfigBean.PositionConfigItem item,
                                    AdEventListener notifier,
                                    AdLoadStrategy ad,
                                    String tag) {
        super(application, adSource, item, notifier, ad, tag);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    /**
     * The bidding token comes from an AdSlot that carries only the code id, built the same way as
     * in loadAd. The arguments true and 8 go to the SDK unchanged.
     */
    @Override
    public String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(new AdSlot.Builder().setCodeId(getCodeId()).build(), true, 8);
    }

    @Override
    public void loadAd() {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(getCodeId());
        // The bid is attached only when it is non-empty, so a null or "" bid produces a plain
        // non-bidding request for the same code id.
        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        getAdNative().loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int error, String errorMsg) {
                AdLogger.error(logTag, toString() + " CSJLoader onError,sceneAdId:"
                        + sceneAdId + ",position:"+ position + ",code: " + error + ", message: " + errorMsg);
                // The load error is recorded as "code-message", so error 5 with message "x"
                // becomes "5-x".
                setLoadError(error + "-" + errorMsg);

            }

            @Override
            public void onFullScreenVideoCached() {
                AdLogger.debug(logTag, toString() + " CSJLoader onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.debug(logTag, toString() + " CSJLoader onFullScreenVideoAdLoad sceneAdId:"+ sceneAdId
                + ",position:" + position);
                // The ad is stored on the loader because showAd and buildExtraJson read it later;
                // until this callback runs, both see null.
                fullScreenVideoAd = ad;
                Map<String, Object> mediaExtraInfo = fullScreenVideoAd.getMediaExtraInfo();
                setExtraInfo(mediaExtraInfo);

                // App-download events from the ad go to ApkDownloadListener, which is given this
                // loader.
                fullScreenVideoAd.setDownloadListener(new ApkDownloadListener(CsjFullScreenVideoLoader.this));

                // The listener is kept in a field so that showAd can attach the same instance
                // again just before playback.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.debug(logTag, "CSJLoader onAdShow sceneAdId:" + sceneAdId
                                + ",position:"+ position);
                        // 展示广告回调
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        AdEventTracker.getInstance(application).trackShow(loadStrategy != null ? loadStrategy.getContent() : "");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.debug(logTag, "CSJLoader onAdVideoBarClick");
                        //广告视频区域被点击
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.debug(logTag, "CSJLoader onSkippedVideo");
                        //广告跳过回调
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.debug(logTag, "CSJLoader onVideoComplete");
                        //广告播放结束
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        AdEventTracker.getInstance(application).trackComplete();
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.debug(logTag, "CSJLoader onAdClose");
                        //广告关闭
                        if (adListener != null) {
                            // On close, onRewardFinish always fires before onAdClosed, whether or
                            // not onVideoComplete or onSkippedVideo came first.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                };

                // The listener is attached here at load time, so events can reach adListener even
                // if showAd is never called.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // 父类的加载回调
                if (adListener != null) {
                    // adListener hears about the load only after the ad, its extra info and both
                    // listeners are in place, so a show started from this callback finds
                    // everything ready.
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        //绑定广告交互回调
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public JSONObject buildExtraJson() throws Throwable {
        // This reads the ad stored by the load callback, so before a successful load it is passed
        // null.
        return buildRewardJson(fullScreenVideoAd);
    }
}
