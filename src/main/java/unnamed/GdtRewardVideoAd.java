/*
 * Adapts the com.qq.e reward video SDK object to the bidding reward-video base class. loadAd
 * builds a listener that turns SDK callbacks into eventListener calls and base-class price,
 * failure and statistics updates, then creates and loads the RewardVideoAD. showAd puts adKey into
 * AdCacheManager along with the SDK's activity class names before showing, and onADShow consumes
 * that entry. Bidding results go back to the SDK as win or loss notifications. rewardVideoAd stays
 * null until loadAd runs, so showAd, reportAdSource, finishBidding and isReady check it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class GdtRewardVideoAd extends BiddingRewardVideoAd {
    /**
     * Key for this instance's AdCacheManager entry; the hashCode suffix keeps ads of the same
     * position type apart, e.g. position type 2 and hashCode 12345 give "GDT212345".
     */
    public String adKey;
    /**
     * SDK activity class names handed to AdCacheManager together with adKey when the ad is shown.
     */
    public ArrayList<String> activityNames;
    public RewardVideoAD rewardVideoAd;
    /**
     * Set on the first onADLoad; it blocks repeated load handling and makes later onError calls
     * count as show failures rather than load failures.
     */
    public boolean loaded = false;
    /**
     * Set once showAd hands the ad to the SDK; from then on showAd returns early and isReady
     * returns false.
     */
    public boolean shownOnce = false;

    public GdtRewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config, AdEventListener eventListener, AdLoadStrategy logCode, String weaklyRef) {
        super(context, adSource, config, eventListener, logCode, weaklyRef);
        this.adKey = "GDT" + config.getAdPositionType() + hashCode();
        activityNames = new ArrayList<>();
        activityNames.add("com.qq.e.ads.PortraitADActivity");
        activityNames.add("com.qq.e.ads.LandscapeADActivity");
        activityNames.add("com.qq.e.ads.RewardvideoLandscapeADActivity");
        activityNames.add("com.qq.e.ads.RewardvideoPortraitADActivity");
    }

    @Override
    public void loadAd() {
        RewardVideoADListener adListener = new RewardVideoADListener() {
            @Override
            public void onVideoCached() {
                AdLogger.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onVideoCached");
            }

            @Override
            public void onADExpose() {
                AdLogger.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onADExpose," + "sceneAdId:" + sceneAdId + ",position:" + positionCode);
            }

            @Override
            public void onADLoad() {
                AdLogger.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onADLoad," + "sceneAdId:" + sceneAdId + ",position:" + positionCode);
                if (!loaded) {
                    loaded = true;
                    // The price is applied from the SDK's eCPM and eCPM level before onAdLoaded
                    // fires, so listeners already see the bid price when they are notified of the
                    // load.
                    GdtRewardVideoAd.this.applyPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                    GdtRewardVideoAd.this.saveRequestId(rewardVideoAd.getExtraInfo());
                    showed = true;
                    if (eventListener != null) {
                        eventListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onADShow() {
                AdLogger.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onADShow," + "sceneAdId:" + sceneAdId + ",position:" + positionCode);
                // Consumes the entry that showAd put under adKey and records the boolean result as
                // whether the show went through with a view.
                boolean show = AdCacheManager.getInstance().consumeCache(adKey);
                adStatistics.setIsShowWithView(show);
                adStatistics.setIsSameResource(AdCacheManager.getInstance().hasCache("GDT", adStatistics.getPlacementRequestId()));
                if (eventListener != null) {
                    eventListener.onAdShowed();
                }
            }

            @Override
            public void onADClick() {
                AdLogger.info(logTag, "广点通激励视频：onADClick");
                if (eventListener != null) {
                    // The current cache key is recorded only when a listener is attached, since
                    // the whole block is skipped otherwise.
                    adStatistics.setIsCilckSame(AdCacheManager.getInstance().getCurrentKey());
                    eventListener.onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                AdLogger.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onADClose");
                if (eventListener != null) {
                    // onRewardFinish is sent before onAdClosed, so listeners see the reward end
                    // before the close.
                    eventListener.onRewardFinish();
                    adStatistics.setIsCilckSame(AdCacheManager.getInstance().getCurrentKey());
                    eventListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError error) {
                String errorMsg;
                int errorCode;
                // With no error object, the code falls back to 500 and an empty message.
                if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getErrorMsg();
                } else {
                    errorCode = 500;
                    errorMsg = "";
                }
                AdLogger.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：sceneAdId:" + sceneAdId + ",position:" + positionCode + "onError： " + (error != null ? error.getErrorMsg() : ""));
                if (error != null) {
                    // After a load, an error is a show failure: the adKey cache entry is consumed
                    // and notifyShowFailed gets the code and message. Before a load, it is a load
                    // failure, reported as a loss and then through notifyFailure.
                    if (loaded) {
                        AdCacheManager.getInstance().consumeCache(adKey);
                        GdtRewardVideoAd.this.setFailureReason(error.getErrorCode() + "-" + error.getErrorMsg());
                        GdtRewardVideoAd.this.notifyShowFailed(errorCode, errorMsg);
                        return;
                    }
                    GdtRewardVideoAd.this.reportLoss("", 0, 3);
                    GdtRewardVideoAd.this.setErrorMessage(error.getErrorCode() + "-" + error.getErrorMsg());
                    GdtRewardVideoAd.this.notifyFailure();
                }
            }

            @Override
            public void onReward(Map<String, Object> info) {
                AdLogger.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onReward");
                AdLogger.info(logTag, GdtRewardVideoAd.this.toString() + info.get("transId"));
                if (eventListener != null) {
                    eventListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoComplete() {
                AdLogger.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onVideoComplete");
                if (eventListener != null) {
                    eventListener.onVideoFinish();
                }
            }
        };
        // The SDK object is created only here, so every other method sees null until loadAd has
        // run.
        rewardVideoAd = createRewardVideoAd(context, positionCode, adListener, TYPE_3);
        rewardVideoAd.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        // Two guards: this instance's own shownOnce flag, then the SDK's hasShown, so a second
        // showAd call does nothing but log a warning.
        if (shownOnce) {
            AdLogger.warn(null, "gdt reward video has been show once before 1");
            return;
        }
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                // The flag and the cache entry are set before showAD so that the entry is already
                // in place when onADShow consumes it.
                shownOnce = true;
                AdCacheManager.getInstance().putCache(adKey, activityNames);
                rewardVideoAd.showAD();
                return;
            }
            AdLogger.warn(null, "gdt reward video has been show once before 2");
        }
    }

    @Override
    public void reportAdSource(String dsp_source, int price) {
        if (rewardVideoAd != null) {
            AdLogger.info(logTag, "平台：" + getAdSource().getPlatformName() + "，代码位：" + positionCode + " 回传媒体竞价失败，输给第三方ADN：" + dsp_source + "，输给的ecpm：" + price);
            // price is the eCPM this ad lost to and dsp_source names the winning source.
            rewardVideoAd.sendLossNotification(price, 1, dsp_source);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void finishBidding() {
        if (rewardVideoAd != null) {
            // Reports the base class's price field to the SDK as the winning price.
            rewardVideoAd.sendWinNotification(price);
        }
    }

    @Override
    public boolean isReady() {
        // Before showAd, ready only if the SDK itself reports it has not shown; after showAd,
        // never ready.
        if (!shownOnce) {
            // Before showAd it is ready only while the SDK object exists and reports that it has
            // not shown.
            return rewardVideoAd != null && !rewardVideoAd.hasShown();
        }
        return false;
    }

    @Override
    public JSONObject getAdInfo() throws Throwable {
        // Ad details come from parseGdtAdInfo on the SDK object and may throw.
        return parseGdtAdInfo(rewardVideoAd);
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public boolean isBiddingAd() {
        return true;
    }
}
