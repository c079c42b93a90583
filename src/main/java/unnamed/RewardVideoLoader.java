/*
 * Loads and shows one reward video ad through the ad SDK and turns its callbacks into
 * AdEventListener events. loadAd requests the ad and, on success, stores it, attaches a download
 * listener and builds the interaction listener kept in interactionListener. showAd does nothing
 * until that has happened, because it needs rewardVideoAd. adKey links a show to AdCacheManager:
 * showAd stores activityPrefixes under it, and onAdShow or onVideoError consume it. rewardGranted
 * makes reward success fire at most once per loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardVideoLoader extends BaseAdLoader {

    /**
     * Set only in onRewardVideoAdLoad and null until a load succeeds, which keeps showAd a no-op
     * before then.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Set in onAdShow; onVideoError reads it so a show failure is reported only when the ad never
     * appeared.
     */
    public boolean adShowed = false;
    /**
     * Guards onStimulateSuccess so repeated reward callbacks produce a single success; nothing in
     * this class resets it.
     */
    public final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    /**
     * Kept so showAd can attach it again just before each show.
     */
    public TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    public String adKey;
    // Activity class prefixes of the SDK's reward video pages
    public ArrayList<String> activityPrefixes;

    public RewardVideoLoader(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem cfg, AdEventListener l, AdLoadStrategy c, String tag) {
        super(ctx, source, cfg, l, c, tag);
        // Joining the position type and this instance's hash keeps keys of different loaders
        // apart, e.g. type 3 and hash 12345 give "CSJ312345".
        this.adKey = "CSJ" + cfg.getAdPositionType() + hashCode();
        this.activityPrefixes = new ArrayList<>();
        // This list is handed to AdCacheManager under adKey when the ad is shown.
        activityPrefixes.add("com.bytedance.sdk.openadsdk.stub.activity.");
    }

    @Override
    public boolean isBiddingEnabled() {
        // Bidding is always on for this loader, so callers ask getBidToken for a token.
        return true;
    }

    @Override
    public String getBidToken() {
        // The token is built for the same code id that loadAd uses; the true and 7 arguments go to
        // the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(new AdSlot.Builder().setCodeId(getCodeId()).build(), true, 7);
    }

    @Override
    public void loadAd() {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(getCodeId());
        // The bid is attached only when one is set; otherwise a plain request is made for the code
        // id.
        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        getAdNative().loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                AdLogger.e(logTag, RewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onError,sceneAdId:" + sceneAdId + ",position:" + position + ",code: " + errorCode + ", message: " + message);
                // State is reset before the failure is reported, so the error path sees cleared
                // state.
                resetAdState();
                setLoadError(errorCode + "-" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdLogger.d(logTag, RewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onRewardVideoAdLoad,sceneAdId:" + sceneAdId + ",position:" + position);
                rewardVideoAd = ad;
                setExtraInfo(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new ApkDownloadListener(RewardVideoLoader.this));
                // A fresh listener is built for each successful load; it reads this loader's
                // fields such as adKey, adShowed and reporter when the callbacks arrive.
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.d(logTag, "CSJLoader onAdShow,sceneAdId:" + sceneAdId + ",position:" + position);
                        // consumeCache reports whether showAd's entry under adKey was still there;
                        // that result is recorded as a show with view.
                        boolean hasCache = AdCacheManager.getInstance().consumeCache(adKey);
                        reporter.setIsShowWithView(hasCache);
                        // Records whether a "CSJ" cache entry matches the current request id.
                        boolean resourseSame = AdCacheManager.getInstance().hasCache("CSJ", reporter.getCsjRequestId());
                        reporter.setIsSameResource(resourseSame);
                        adShowed = true;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        AdEventTracker.getInstance(application).trackShow(loadStrategy != null ? loadStrategy.getContent() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.d(logTag, "CSJLoader onAdVideoBarClick");
                        if (adListener != null) {
                            reporter.setIsCilckSame(AdCacheManager.getInstance().getCurrentKey());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.d(logTag, RewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onAdClose");
                        if (adListener != null) {
                            // On close the listener gets onRewardFinish and then onAdClosed;
                            // without a listener neither fires and the click key is not recorded.
                            adListener.onRewardFinish();
                            reporter.setIsCilckSame(AdCacheManager.getInstance().getCurrentKey());
                            adListener.onAdClosed();
                        }

                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        // This deprecated callback only logs; rewards are handled in
                        // onRewardArrived.
                        AdLogger.i(logTag, "CSJLoader onRewardVerify " + b);
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.d(logTag, RewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        AdEventTracker.getInstance(application).trackVideoEnd();
                    }

                    @Override
                    public void onVideoError() {
                        // The entry stored by showAd is consumed here too, so a failed video does
                        // not leave it behind.
                        AdCacheManager.getInstance().consumeCache(adKey);
                        AdLogger.d(logTag, RewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onVideoError sceneAdId:" + sceneAdId + ",position:" + position);
                        AdEventTracker.getInstance(application).trackVideoEnd();
                        // The ad counts as expired when the current time is past its expiration
                        // timestamp, which adds a suffix to the error report.
                        boolean isCacheExpired = rewardVideoAd!=null&&System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        reportStimulateError("500-穿山甲激励视频：onVideoError" + (isCacheExpired ? " 广告过期" : ""));
                        // If the ad had already appeared, only the error report above is sent and
                        // the listener gets no show failure.
                        if (!adShowed) {
                            dispatchShowFailed(-500, "穿山甲激励视频：onVideoError");
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        RewardBundle rewardBundle = new RewardBundle(bundle);

                        AdLogger.d(logTag, "Callback --> rewardVideoAd has onRewardArrived " +
                                "\n奖励是否有效：" + b +
                                "\n奖励类型：" + i +
                                "\n奖励名称：" + rewardBundle.getRewardName() +
                                "\n奖励数量：" + rewardBundle.getRewardAmount() +
                                "\n建议奖励百分比：" + rewardBundle.getRewardRate());
                        // An invalid reward reaches only listeners that implement
                        // AdShowErrorListener, with the bundle's code and message; other listeners
                        // are not told.
                        if (!b) {
                            AdLogger.w(logTag, "发送奖励失败 code：" + rewardBundle.getCode() + "\n msg：" + rewardBundle.getMsg());
                            if (adListener instanceof AdShowErrorListener) {
                                ((AdShowErrorListener) adListener).onStimulateFail(new AdErrorInfo(rewardBundle.getCode(), rewardBundle.getMsg()));
                            }
                        } else {
                            // reward type 0 is the ordinary reward
                            if (i == 0) {
                                AdLogger.i(logTag, "普通奖励发放，name:" + rewardBundle.getRewardName() + "\namount:" + rewardBundle.getRewardAmount());
                                if (adListener != null) {
                                    // The reward type only changes the log line: either branch
                                    // reports success once, through the compareAndSet on
                                    // rewardGranted.
                                    if (rewardGranted.compareAndSet(false, true)) {
                                        adListener.onStimulateSuccess();
                                    }
                                }
                            } else {
                                if (adListener != null) {
                                    if (rewardGranted.compareAndSet(false, true)) {
                                        adListener.onStimulateSuccess();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // The interaction listener is attached before onAdLoaded fires, so an immediate
                // show already has its callbacks.
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Both cache callbacks are ignored; readiness is signalled from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    @Override
    public JSONObject buildExtraJson() throws Throwable {
        // Extra data comes from the loaded ad, so before a load it is built from null.
        return buildRewardJson(rewardVideoAd);
    }


    /**
     * Listeners implementing AdShowErrorListener get the code and message, e.g. -500 from
     * onVideoError; other listeners get the call with no arguments.
     */
    private void dispatchShowFailed(int code, String errorMsg) {
        if (adListener != null) {
            if (adListener instanceof AdShowErrorListener) {
                ((AdShowErrorListener) adListener).onAdShowFailed(new AdErrorInfo(code, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideoAd != null) {
            if (activity != null) {
                // The listener is attached again and the cache entry is stored before the show
                // starts, so onAdShow can find the entry under adKey.
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                AdCacheManager.getInstance().putCache(adKey, activityPrefixes);
                rewardVideoAd.showRewardVideoAd(activity);
            }
        }
    }
}
