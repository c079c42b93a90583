/*
 * Loads and shows a KuaiShou reward video ad. loadAd hands the request to the KsAdSDK load manager
 * through runLoad and passes this loader to KuaiShouLoadListener. showAd attaches an interaction
 * listener that forwards SDK playback, click, close and reward events to the shared listener, then
 * starts the video. Before showing, it stores an entry under adTag in AdCacheManager. Play start
 * or play error consumes that entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

public class KuaiShouRewardAd extends BaseRewardAdLoader {

    /**
     * Activity class names stored in AdCacheManager under adTag just before the video is shown.
     * The list holds only the SDK's reward video activity.
     */
    public ArrayList<String> activityClassNames;
    public KsRewardVideoAd rewardVideoAd;
    /**
     * Cache key made from "KuaiShou", the position type and this object's hash code, so separate
     * loader instances normally get separate keys.
     */
    public String adTag;

    public KuaiShouRewardAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, AdEventListener listener, AdLoadStrategy strategy, String adSourceId) {
        super(context, adSource, positionConfig, listener, strategy, adSourceId);
        adTag = "KuaiShou" + positionConfig.getAdPositionType() + this.hashCode();
        activityClassNames = new ArrayList<>();
        activityClassNames.add("com.kwad.sdk.api.proxy.app.KsRewardVideoActivity");
    }

    public boolean isRewardCached() {
        return true;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the SDK ad object's mAdInfo field by reflection. Any failure reaches the caller
        // through the throws clause.
        return (AdInfo) ReflectUtils.reflect(rewardVideoAd).field("mAdInfo").get();
    }

    /**
     * A listener that implements AdShowErrorListener gets the code and message. Any other listener
     * gets only the bare callback, and nothing happens without a listener.
     */
    public void notifyShowFailed(int code, String message) {
        if (listener != null) {
            if (listener instanceof AdShowErrorListener) {
                ((AdShowErrorListener) listener).onAdShowFailed(new AdErrorInfo(code, message));
            } else {
                listener.onAdShowFailed();
            }
        }
    }

    @Override
    public void loadAd() {
        // Whatever the request result is, it is reported to KuaiShouLoadListener, which holds this
        // loader.
        runLoad(() ->
                KsAdSDK.getLoadManager().loadRewardVideoAd(createRequestBuilder().build(),
                        new KuaiShouLoadListener(this)));
    }

    public boolean isAdCached() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // When no ad is loaded, the ad is not enabled, or activity is null, the method returns
        // without any callback.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.i(adSourceId, "KuaiShouLoader1 onAdClicked");
                    if (listener != null) {
                        statReporter.setIsCilckSame(AdCacheManager.getInstance().getCurrentKey());
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.i(adSourceId, "KuaiShouLoader1 onPageDismiss");
                    if (listener != null) {
                        statReporter.setIsCilckSame(AdCacheManager.getInstance().getCurrentKey());
                        // Reward finish is reported before close, so listeners see the reward
                        // before tear-down.
                        listener.onRewardFinish();
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Removes the entry put before showing, so it does not remain after a failed
                    // playback.
                    AdCacheManager.getInstance().consumeCache(adTag);
                    AdLogger.i(adSourceId, "KuaiShouLoader1 onVideoPlayError code=" + code + ",extra=" + extra);
                    logPlayError(code + "-extra=" + extra);
                    notifyShowFailed(code, "onVideoPlayError, extra=" + extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.i(adSourceId, "KuaiShouLoader1 onVideoPlayEnd");
                    if (listener != null) {
                        listener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger.i(adSourceId, "KuaiShouLoader1 onVideoPlayStart");
                    // Returns whether the entry stored under adTag before showRewardVideoAd was
                    // still present. The result is recorded as a show-with-view flag.
                    boolean cached = AdCacheManager.getInstance().consumeCache(adTag);
                    statReporter.setIsShowWithView(cached);
                    boolean resourceSame = AdCacheManager.getInstance().hasCache("KuaiShou", statReporter.getPlacementRequestId());
                    statReporter.setIsSameResource(resourceSame);
                    if (listener != null) {
                        listener.onAdShowed();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    AdLogger.i(adSourceId, "KuaiShouLoader1 onVideoSkipToEnd");
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onRewardVerify(Map<String, Object> extraMap) {
                    // The fraud fields are only logged, and no listener is notified. Reward
                    // success comes only from the no-argument onRewardVerify.
                    String extra = "extraMap = {IS_FRAUD:" + extraMap.get("IS_FRAUD") + ",IS_FRAUD_ERROR_CODE:" + extraMap.get("IS_FRAUD_ERROR_CODE") + "}";
                    AdLogger.i(adSourceId, "KuaiShouLoader1 onRewardVerify extraMap=" + extra);
                }

                @Override
                public void onRewardVerify() {
                    AdLogger.i(adSourceId, "KuaiShouLoader1 onRewardVerify");
                    if (listener != null) {
                        listener.onStimulateSuccess();
                    }
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int type) {
                    AdLogger.i(adSourceId, "KuaiShouLoader1 onExtraRewardVerify type " + type);
                    // Only type 1 is forwarded, and only to an AdShowErrorListener. Every other
                    // type is logged as an error.
                    if (type == 1) {
                        if (listener != null && listener instanceof AdShowErrorListener) {
                            ((AdShowErrorListener) listener).onAdExtraReward(new ExtraRewardInfo());
                        }
                    } else {
                        AdLogger.e(adSourceId, "KuaiShouLoader1 onExtraRewardVerify：" + type + " 类型检验失败，不属于发放点击奖励类型，不上报埋点");
                    }
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                }

            });
            // The settlement price is only logged and is not passed to the SDK.
            AdLogger.d(adSourceId, "不设置结算价格：" + settlementPrice);
            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
            KsVideoPlayConfig videoPlayConfig = builder.showLandscape(false).build();
            // 0 leaves the SDK default; 1 mutes the video
            if (muteType != 0) {
                // For example, muteType 1 gives setVideoSoundEnable(false), while muteType 2 gives
                // true.
                videoPlayConfig.setVideoSoundEnable(muteType != 1);
            }
            // This must happen before showRewardVideoAd, because the play-start and play-error
            // callbacks consume this entry.
            AdCacheManager.getInstance().putCache(adTag, activityClassNames);
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
    }
}
