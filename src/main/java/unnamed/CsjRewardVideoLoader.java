/*
 * Loads and shows a rewarded video ad through the bytedance mediation SDK, and turns its callbacks
 * into calls on the shared `listener`. `loadAd` requests the ad, stores it in `rewardVideoAd`,
 * reads the best eCPM to update the price and report the winning network, then signals load
 * success or failure. `showAd` must come after a successful load: it attaches one lazily built
 * interaction listener and plays the ad, or retries a few times while the material is not ready.
 * The `rewardGranted` flag is shared by the close and skip callbacks so that `onRewardFinish`
 * fires once.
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
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 头条系聚合广告-激励视频控制器
 */
public class CsjRewardVideoLoader extends BaseAdController {

    public static final int LOAD_TIMEOUT_MS = 3000;

    /**
     * Set by the load callback and read by `showAd` and `onAdShow`; `release` sets it back to
     * null.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Built on first use by `getRewardInteractionListener` and reused for every later show of this
     * loader.
     */
    public TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    // 记录是否已回调 onRewardFinish，防止关闭与跳过时重复回调
    public AtomicBoolean rewardGranted = new AtomicBoolean(false);
    /**
     * Counts delayed show retries for this loader and is never reset, so the limit of three covers
     * all `showAd` calls together.
     */
    public int retryCount = 0;

    public CsjRewardVideoLoader(Context context,
                                AdSource adSource,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                AdEventListener callback,
                                AdLoadStrategy adLoadStrategy,
                                String tag) {
        super(context, adSource, positionConfigItem, callback, adLoadStrategy, tag);
    }

    @Override
    public boolean supportsBidding() {
        // Returns true unconditionally, whatever the load state.
        return true;
    }

    @Override
    public void loadAd() {
        // A fresh `TTAdNative` is created from the stored context on every `loadAd` call.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Only `muteType` 1 mutes; any other value plays with sound.
        boolean muted = muteType == 1;
        new HashMap<>();
        String customExtraData = getCustomExtraData();
        AdLogger.info(tag, "CsjMediationLoader2 customExtraData " + customExtraData);
        // The same custom extra string goes under every network key, so each mediated network gets
        // identical data; `codeId` picks the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setUserID(getUserId())
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(muted)
                        .setBidNotify(true)
                        .setExtraObject("pangle", customExtraData)
                        .setExtraObject("gdt", customExtraData)
                        .setExtraObject("ks", customExtraData)
                        .setExtraObject("baidu", customExtraData)
                        .setExtraObject("sigmob", customExtraData)
                        .setExtraObject("gromoreExtra", customExtraData)
                        .build())
                .setCodeId(codeId)
                .build();

        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The message joins code and text with a dash, e.g. code 40001 with "no ad" gives
                // "40001-no ad".
                String msg = code + "-" + message;
                AdLogger.error(tag, "CsjMediationLoader2 onError " + msg);
                notifyFailure(msg);
                // The failure path reports first and then ends the load; the success path below
                // does not call `finishLoad`.
                finishLoad();
            }

            /**
             * 广告加载成功回调
             *
             * @param rewardVideoAd 加载成功的广告实例
             */
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                AdLogger.info(tag, "CsjMediationLoader2 onRewardVideoAdLoad");
                // The field is assigned before the null check, so a null result also clears any
                // earlier ad.
                CsjRewardVideoLoader.this.rewardVideoAd = rewardVideoAd;
                if (rewardVideoAd == null) {
                    if (listener != null) {
                        listener.onAdFailed("ttRewardVideoAd == null");
                    }
                    return;
                }
                // Asks the mediation manager for the best bid; when it has none, `ecpmBean` stays
                // null.
                MediationAdEcpmInfo ecpmInfo = rewardVideoAd.getMediationManager().getBestEcpm();
                EcpmBean ecpmBean = null;
                if (ecpmInfo != null) {
                    ecpmBean = new EcpmBean();
                    ecpmBean.sdkName = ecpmInfo.getSdkName();
                    ecpmBean.slotId = ecpmInfo.getSlotId();
                    ecpmBean.price = convertEcpm(ecpmInfo.getEcpm());
                    AdLogger.debug(tag, "CsjMediationLoader2 ecpmBean " + ecpmBean);
                }

                // Without bid info the price is 0; it is converted and pushed only when price
                // updates are enabled.
                double cpmPrice = ecpmBean == null ? 0 : ecpmBean.price;
                if (isPriceUpdateEnabled()) {
                    updatePrice(convertPrice(cpmPrice));
                }
                // Reporting needs a network name, so a bid with an empty SDK name is not reported.
                if (ecpmBean != null && !TextUtils.isEmpty(ecpmBean.sdkName)) {
                    reportEcpm(ecpmBean.sdkName, ecpmBean.slotId);
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            /**
             * 视频缓存成功回调
             */
            @Override
            public void onRewardVideoCached() {
                AdLogger.info(tag, "CsjMediationLoader2 onRewardVideoCached");
            }

            /**
             * 视频缓存成功回调
             *
             * @param rewardVideoAd the reward video ad
             */
            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                AdLogger.info(tag, "CsjMediationLoader2 onRewardVideoCached");
            }
        });
    }

    /**
     * Created once and cached, so every show shares the same callbacks and the same
     * `rewardGranted` flag.
     */
    public final TTRewardVideoAd.RewardAdInteractionListener getRewardInteractionListener() {
        if (rewardInteractionListener == null) {
            rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLogger.info(tag, "CsjMediationLoader2 onAdShowed");
                    // Depends on `showAd` having found `rewardVideoAd` non-null before attaching
                    // this listener.
                    MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
                    if (showEcpm != null) {
                        AdLogger.debug(tag, "CsjMediationLoader2 showEcpm : " + showEcpm.getEcpm());
                        // The show-time price, once converted, replaces the load-time bid price,
                        // and both reports use the network that actually showed.
                        double ecpm = convertShowEcpm(showEcpm.getEcpm());
                        if (isPriceUpdateEnabled()) {
                            updatePrice(ecpm);
                        }
                        reportEcpm(showEcpm.getSdkName(), showEcpm.getSlotId());
                        reportShowEcpm(showEcpm);
                    } else {
                        // With no show eCPM, the price holder gets -1.0 instead of keeping the
                        // load-time bid price.
                        getPriceHolder().setPrice(-1.0);
                    }
                    if (listener != null) {
                        listener.onAdShowed();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLogger.info(tag, "CsjMediationLoader2 onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    AdLogger.info(tag, "CsjMediationLoader2 onAdClosed");
                    if (listener != null) {
                        // 与 onSkippedVideo 共用检查，防止重复回调 onRewardFinish
                        if (rewardGranted.compareAndSet(false, true)) {
                            listener.onRewardFinish();
                        }
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.info(tag, "CsjMediationLoader2 onVideoComplete");
                    if (listener != null) {
                        listener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoError() {
                    AdLogger.error(tag, "CsjMediationLoader2 onVideoError");
                }

                @Override
                @Deprecated
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                    // A null bundle reads as false, which sends the callback to the ADN or local
                    // branches below.
                    boolean isGroMoreServerSideVerify = bundle != null && bundle.getBoolean("isGroMoreServerSideVerify");
                    AdLogger.info(tag, "CsjMediationLoader2 onRewardVerify 开启GroMore的服务端激励验证：" + isGroMoreServerSideVerify);
                    if (isGroMoreServerSideVerify) {
                        AdLogger.debug(tag, "CsjMediationLoader2 onRewardVerify 服务端验证结果：" + isRewardValid);

                        // `Bundle.getInt` yields 0 for a missing key, so `reason` is never null
                        // here.
                        Integer reason = bundle.getInt("reason");
                        AdLogger.debug(tag, "onRewardArrived，开发者服务器回传的reason: " + reason + "，开发者不传时为空");
                        // May be null when the key is absent; the failure report then uses 20000
                        // as the code.
                        Integer errorCode = (Integer) bundle.get("errorCode");
                        String errorMsg = (String) bundle.get("errorMsg");
                        if(errorCode != null) {
                            AdLogger.error(tag, "onRewardArrived, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }
                        String extra = (String) bundle.get("gromoreExtra");
                        AdLogger.debug(tag, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + extra);
                        String transId = (String) bundle.get("transId");
                        AdLogger.debug(tag, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + transId);
                        // In every branch a valid reward calls `onStimulateSuccess`, while an
                        // invalid one is reported only to an `AdShowErrorListener`.
                        if(listener != null) {
                            // The failure is reported only when the listener implements
                            // AdShowErrorListener.
                            if(isRewardValid) {
                                listener.onStimulateSuccess();
                            } else if (listener instanceof AdShowErrorListener) {
                                ((AdShowErrorListener)listener).onStimulateFail(new AdErrorInfo(errorCode != null ? errorCode : 20000, errorMsg));
                            }
                        }
                    } else {
                        // 未开启GroMore服务端验证，按第三方ADN的验证结果处理
                        String adnName = bundle != null ? (String) bundle.get("adnName") : "";
                        RewardVerifyBundle rewardVerifyBundle = null;
                        if (bundle != null) {
                            rewardVerifyBundle = new RewardVerifyBundle(bundle);
                        }
                        // ADN verification can only be detected through the bundle, so a null
                        // bundle always falls to the local result.
                        boolean isThirdAdnVerify = rewardVerifyBundle != null && rewardVerifyBundle.isAdnVerify();
                        if (isThirdAdnVerify) {
                            AdLogger.info(tag, "CsjMediationLoader2 onRewardVerify 开启第三方ADN[" + adnName + "]的服务端激励验证：" + isThirdAdnVerify);
                            if (isRewardValid) {
                                if (listener != null) {
                                    listener.onStimulateSuccess();
                                }
                            } else {
                                if (listener instanceof AdShowErrorListener) {
                                    // An empty or missing error message is replaced by a fixed
                                    // default text.
                                    String errorMsg = bundle != null ? (String) bundle.get("errorMsg") : "";
                                    if (TextUtils.isEmpty(errorMsg)) {
                                        errorMsg = "激励视频校验失败";
                                    }
                                    ((AdShowErrorListener) listener).onStimulateFail(new AdErrorInfo(20000, errorMsg));
                                }
                            }
                        } else {
                            // 无法确定是否开启服务端校验，以本地奖励结果为准
                            AdLogger.debug(tag, "CsjMediationLoader2 onRewardVerify [" + adnName + "] ： " + isRewardValid);
                            if (listener != null) {
                                if(isRewardValid) {
                                    listener.onStimulateSuccess();
                                } else if (listener instanceof AdShowErrorListener) {
                                    ((AdShowErrorListener) listener).onStimulateFail(new AdErrorInfo(20000, adnName + "激励失败，不确定是否开了服务端校验"));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.info(tag, "CsjMediationLoader2 onSkippedVideo");
                    if (listener != null) {
                        listener.onSkippedVideo();
                        if (rewardGranted.compareAndSet(false, true)) {
                            listener.onRewardFinish();
                        }
                    }
                }
            };
        }
        return rewardInteractionListener;
    }

    @Override
    public void release() {
        // Base cleanup runs first; afterwards `showAd` finds no ad and falls into the retry path.
        super.release();
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        // The ad must exist and its mediation manager must report ready before the listener is
        // attached and playback starts.
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager().isReady()) {
            rewardVideoAd.setRewardAdInteractionListener(getRewardInteractionListener());
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            // Example: a first call that finds the ad not ready retries after 500 ms, 1000 ms and
            // 1500 ms; when the third retry also fails, `retryCount` is 3 and error 507 is sent.
            if (retryCount < 3) {
                AdLogger.info(tag, "CsjMediationLoader2 视频素材未准备好，延时 500ms 再重试 ");
                retryCount++;
                MainThreadRunner.postDelayed(() -> showAd(activity), 500L);
            } else {
                // The error is sent only when a listener exists; otherwise the failed show ends
                // silently.
                if (listener != null) {
                    notifyError(507, "CsjMediationLoader2 视频素材未准备好，且重试次数已达上限，判定为展示失败");
                }
            }
        }
    }

}
