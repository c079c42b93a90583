/*
 * Loads and shows a splash ad through the SplashAD class from com.qq.e.ads.splash, acting as one
 * bidder inside BiddingRewardVideoAd. loadAd builds a SplashADListener, creates the SplashAD and
 * calls fetchAdOnly. The SDK then calls back either onADLoaded, which records price and request id
 * and sets loaded, or onNoAD. showAd must follow loadAd, because it calls splashAd directly and
 * needs the strategy's container attached to a window. The static accessors let the anonymous
 * listener read the loader's logTag and eventListener and set its flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtSplashLoader extends BiddingRewardVideoAd {
    /**
     * Created by loadAd. finishBidding and reportAdSource check it for null, while showSplashAd
     * and getAdInfo use it as is.
     */
    public SplashAD splashAd;
    /**
     * Set in onADLoaded. onNoAD reads it to tell a show-stage failure from a load failure.
     */
    public boolean loaded;
    /**
     * Guards onADTick so onVideoFinish fires at most once per loader.
     */
    public boolean videoFinished;

    public GdtSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener adEventListener, AdLoadStrategy adLoadStrategy, String extra) {
        super(context, adSource, positionConfigItem, adEventListener, adLoadStrategy, extra);
    }

    // Static accessors used by the splash listener.
    public static boolean setLoaded(GdtSplashLoader loader, boolean value) {
        loader.loaded = value;
        return value;
    }

    public static String getPresentTag(GdtSplashLoader loader) {
        return loader.logTag;
    }

    /**
     * Many getters return the same eventListener or logTag. The listener null-checks through one
     * getter and calls through another, which reaches the same object.
     */
    public static AdEventListener getTickListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static AdEventListener getDismissedListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static String getExposureTag(GdtSplashLoader loader) {
        return loader.logTag;
    }

    public static String getDismissedTag(GdtSplashLoader loader) {
        return loader.logTag;
    }

    public static AdEventListener getClosedListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static AdEventListener getVideoListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static AdEventListener getLoadedListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static AdEventListener getPresentListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static AdEventListener getShowedListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static String getClickedTag(GdtSplashLoader loader) {
        return loader.logTag;
    }

    public static String getTickTag(GdtSplashLoader loader) {
        return loader.logTag;
    }

    public static AdEventListener getClickCheckListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static String getNoAdTag(GdtSplashLoader loader) {
        return loader.logTag;
    }

    public static boolean isLoaded(GdtSplashLoader loader) {
        return loader.loaded;
    }

    public static SplashAD getSplashAd(GdtSplashLoader loader) {
        return loader.splashAd;
    }

    public static boolean setVideoFinished(GdtSplashLoader loader, boolean value) {
        loader.videoFinished = value;
        return value;
    }

    /**
     * Writes the inherited adFailed flag. onNoAD always passes false.
     */
    public static boolean setAdFailed(GdtSplashLoader loader, boolean value) {
        loader.adFailed = value;
        return value;
    }

    /**
     * Runs the inherited load-failure handling. It is called only from the load-stage branch of
     * onNoAD.
     */
    public static void notifyAdFailure(GdtSplashLoader loader) {
        loader.handleLoadFailure();
    }

    public static AdEventListener getLoadListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static void reportError(GdtSplashLoader loader, String message) {
        loader.recordError(message);
    }

    public static AdEventListener getClickListener(GdtSplashLoader loader) {
        return loader.eventListener;
    }

    public static void reportNoAd(GdtSplashLoader loader, String message) {
        loader.recordNoAd(message);
    }

    public static boolean isVideoFinished(GdtSplashLoader loader) {
        return loader.videoFinished;
    }

    @Override
    public void loadAd() {
        // Each callback logs under logTag and forwards to eventListener only when it is non-null.
        SplashADListener adListener = new SplashADListener() {
            @Override // com.qq.e.ads.splash.SplashADListener
            public void onADClicked() {
                AdLogger.debug(GdtSplashLoader.getClickedTag(GdtSplashLoader.this), "GDTLoader onADClicked: ");
                if (GdtSplashLoader.getClickCheckListener(GdtSplashLoader.this) != null) {
                    GdtSplashLoader.getClickListener(GdtSplashLoader.this).onAdClicked();
                }
            }

            @Override // com.qq.e.ads.splash.SplashADListener
            public void onADDismissed() {
                AdLogger.debug(GdtSplashLoader.getDismissedTag(GdtSplashLoader.this), "GDTLoader onADDismissed: ");
                if (GdtSplashLoader.getDismissedListener(GdtSplashLoader.this) != null) {
                    GdtSplashLoader.getClosedListener(GdtSplashLoader.this).onAdClosed();
                }
            }

            @Override // com.qq.e.ads.splash.SplashADListener
            public void onADExposure() {
                AdLogger.debug(GdtSplashLoader.getExposureTag(GdtSplashLoader.this), "GDTLoader onADExposure: ");
            }

            @Override // com.qq.e.ads.splash.SplashADListener
            public void onADLoaded(long expireTimestamp) {
                GdtSplashLoader gdtSplashLoader = GdtSplashLoader.this;
                // Price comes from the SDK's eCPM and eCPM level. It is applied before loaded is
                // set and before onAdLoaded, so the listener runs with the price already recorded.
                gdtSplashLoader.applyPrice(GdtSplashLoader.getSplashAd(gdtSplashLoader).getECPM(), GdtSplashLoader.getSplashAd(GdtSplashLoader.this).getECPMLevel());
                GdtSplashLoader.setLoaded(GdtSplashLoader.this, true);
                GdtSplashLoader gdtSplashLoader2 = GdtSplashLoader.this;
                // The SDK's getExtraInfo result is passed to saveRequestId.
                gdtSplashLoader2.saveRequestId(GdtSplashLoader.getSplashAd(gdtSplashLoader2).getExtraInfo());
                if (GdtSplashLoader.getLoadedListener(GdtSplashLoader.this) != null) {
                    GdtSplashLoader.getLoadListener(GdtSplashLoader.this).onAdLoaded();
                }
            }

            @Override // com.qq.e.ads.splash.SplashADListener
            public void onADPresent() {
                AdLogger.debug(GdtSplashLoader.getPresentTag(GdtSplashLoader.this), "GDTLoader onADPresent: ");
                if (GdtSplashLoader.getPresentListener(GdtSplashLoader.this) != null) {
                    GdtSplashLoader.getShowedListener(GdtSplashLoader.this).onAdShowed();
                }
            }

            @Override // com.qq.e.ads.splash.SplashADListener
            public void onADTick(long millisUntilFinished) {
                // Report the video as finished once, near the end of the countdown.
                if (millisUntilFinished <= 900 && GdtSplashLoader.getTickListener(GdtSplashLoader.this) != null && !GdtSplashLoader.isVideoFinished(GdtSplashLoader.this)) {
                    // Example: ticks at 1200, 850 and 400 ms fire onVideoFinish only at 850, and
                    // the flag blocks 400. With a null listener nothing fires and the flag stays
                    // false.
                    AdLogger.debug(GdtSplashLoader.getTickTag(GdtSplashLoader.this), "GDTLoader onADTick: " + millisUntilFinished);
                    GdtSplashLoader.getVideoListener(GdtSplashLoader.this).onVideoFinish();
                    GdtSplashLoader.setVideoFinished(GdtSplashLoader.this, true);
                }
            }

            @Override // com.qq.e.ads.splash.SplashADListener
            public void onNoAD(AdError adError) {
                int errorCode;
                // When the SDK passes no error, the defaults are code 500 and an empty message.
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                } else {
                    errorCode = 500;
                }
                AdLogger.error(GdtSplashLoader.getNoAdTag(GdtSplashLoader.this), "GDTLoader onNoAD: " + errorCode + ", " + errorMsg);
                // adFailed is cleared before the branch, so both paths leave it false.
                GdtSplashLoader.setAdFailed(GdtSplashLoader.this, false);
                // After a successful load, the failure belongs to the show stage. It is reported
                // as a show failure and recorded as an error, and no bidding loss is sent.
                if (GdtSplashLoader.isLoaded(GdtSplashLoader.this)) {
                    GdtSplashLoader.this.notifyShowFailed(errorCode, errorMsg);
                    GdtSplashLoader.reportError(GdtSplashLoader.this, errorCode + "-" + errorMsg);
                    return;
                }
                // Before any load, the loader reports a loss with an empty name, 0 and 3. It then
                // records a no-ad, then runs load-failure handling, in that order.
                GdtSplashLoader.this.reportLoss("", 0, 3);
                GdtSplashLoader.reportNoAd(GdtSplashLoader.this, errorCode + "-" + errorMsg);
                GdtSplashLoader.notifyAdFailure(GdtSplashLoader.this);
            }
        };
        // A non-empty bidResponse selects the constructor that takes it. Both constructors get the
        // same 5000 argument.
        if (TextUtils.isEmpty(this.bidResponse)) {
            this.splashAd = new SplashAD(this.context, posId, adListener, 5000);
        } else {
            this.splashAd = new SplashAD(this.context, posId, adListener, 5000, this.bidResponse);
        }
        // Only fetches. Display waits until showSplashAd hands the SDK a container.
        this.splashAd.fetchAdOnly();
    }

    @Override
    public void showAd(Activity activity) {
        showSplashAd(activity);
    }

    public final void showSplashAd(Activity activity) {
        AdLoadStrategy adLoadStrategy = this.strategy;
        // Showing needs three things: a strategy, a container attached to a window, and a non-null
        // activity that is not finishing. The activity itself is never passed to the SDK.
        boolean z = adLoadStrategy != null && adLoadStrategy.getContainer() != null;
        boolean z2 = activity != null && !activity.isFinishing();
        boolean z3 = z && adLoadStrategy.getContainer().isAttachedToWindow() && z2;
        AdLogger.debug(this.logTag, "GDTLoader onADLoaded: , canAdShow " + z3);
        if (z3) {
            this.splashAd.showAd(adLoadStrategy.getContainer());
            return;
        }
        // Otherwise the same message is logged, sent as show failure -500 and recorded as an
        // error.
        AdLogger.error(null, "开屏容器不可见");
        notifyShowFailed(-500, "开屏容器不可见");
        recordError("开屏容器不可见");
    }

    @Override
    public void reportAdSource(String adnName, int ecpm) {
        // Sends the winning ADN name and its ecpm to the SDK as a loss notice. This happens only
        // if loadAd has created splashAd.
        if (this.splashAd != null) {
            String tag = this.logTag;
            AdLogger.info(tag, "平台：" + getAdSource().getPlatformName() + "，代码位：" + this.posId + " 回传媒体竞价失败，输给第三方ADN：" + adnName + "，输给的ecpm：" + ecpm);
            this.splashAd.sendLossNotification(ecpm, 1, adnName);
        }
    }

    @Override
    public boolean hasActivity() {
        // Fixed true, matching showAd's need for an Activity.
        return true;
    }

    @Override
    public JSONObject getAdInfo() throws Throwable {
        // Delegates to the inherited parseGdtAdInfo, which may throw. splashAd is still null if
        // this runs before loadAd.
        return parseGdtAdInfo(this.splashAd);
    }

    @Override
    public void finishBidding() {
        LiteAbstractAD splashAD = this.splashAd;
        if (splashAD != null) {
            // Reports the win at the loader's current price, and only after loadAd has created
            // splashAd.
            splashAD.sendWinNotification(this.price);
        }
    }

    @Override
    public boolean isSplashAd() {
        // Fixed true, marking this loader as a splash type to the base class.
        return true;
    }
}
