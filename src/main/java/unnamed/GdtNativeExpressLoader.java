/*
 * Loads one Tencent GDT native-express ad sized to the host container's width, then places the
 * returned view into that container and reports bidding results for it. loadAd builds a listener
 * whose onADLoaded keeps the first returned view in nativeAdView, passes its eCPM to applyPrice,
 * saves its extra info as the request id and sets loaded; an empty result or onNoAD leads to
 * retryLoad instead. renderInto, finishBidding and reportAdSource do nothing until onADLoaded has
 * set nativeAdView, while getAdInfo passes it to parseGdtAdInfo even while it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Loader for Tencent GDT (广点通) native-express (原生模板) ads, with bidding support.
 */
public class GdtNativeExpressLoader extends BiddingRewardVideoAd {

    /**
     * Assigned only in onADLoaded and never cleared here, even after the detach callback destroys
     * the view.
     */
    public NativeExpressADView nativeAdView;

    public GdtNativeExpressLoader(
            Context activity,
            AdSource adSource,
            PositionConfigBean.PositionConfigItem container,
            AdEventListener listener,
            AdLoadStrategy strategy,
            String posId
    ) {
        super(activity, adSource, container, listener, strategy, posId);
    }

    @Override
    public void loadAd() {
        // Click, close and exposure events go to listener when it is not null; leaving the app and
        // render results are only logged.
        NativeExpressAD.NativeExpressADListener listenerAd = new NativeExpressAD.NativeExpressADListener() {
            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AdLogger.debug(tag, "GDTLoader onADClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                AdLogger.debug(tag, "GDTLoader onADClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AdLogger.debug(tag, "GDTLoader onADExposure");
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                AdLogger.debug(tag, "GDTLoader onADLeftApplication");
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADLoaded(List<NativeExpressADView> list) {
                AdLogger.debug(tag, "GDTLoader onADLoaded");
                // A null or empty list is handled like a failed load: retryLoad runs, but listener
                // is not told about a failure.
                if (list != null && !list.isEmpty()) {
                    GdtNativeExpressLoader.this.nativeAdView = list.get(0);
                    AdData boundData = GdtNativeExpressLoader.this.nativeAdView.getBoundData();
                    if (boundData != null) {
                        // When the view has no bound data, applyPrice is skipped and the price is
                        // left as it was.
                        applyPrice(boundData.getECPM(), boundData.getECPMLevel());
                    }
                    saveRequestId(GdtNativeExpressLoader.this.nativeAdView.getExtraInfo());
                    // The flag is set before listener.onAdLoaded, so code reacting to that
                    // callback already sees this loader as loaded.
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded();
                        return;
                    }
                    return;
                }
                retryLoad();
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onNoAD(AdError adError) {
                AdLogger.debug(tag, "GDTLoader onNoAD");
                // Reports a loss with an empty name, price 0 and reason 3, retries, then notifies
                // failure as "code-message", for example "5004-no ad".
                reportLoss("", 0, 3);
                retryLoad();
                notifyFailure(adError.getErrorCode() + "-" + adError.getErrorMsg());
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                AdLogger.debug(tag, "GDTLoader onRenderFail");
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                AdLogger.debug(tag, "GDTLoader onRenderSuccess");
            }
        };
        ContextWrapper activity = getActivity();
        Context adContext = activity != null ? activity : this.context;
        AdLoadStrategy adLoadStrategy = this.container;
        // Width 320 dp is used when there is no container or it has not been laid out yet and so
        // has width 0.
        int dp2px = 320;
        if (adLoadStrategy != null && adLoadStrategy.getContainer() != null) {
            View container = this.container.getContainer();
            // Usable width of the container, without its horizontal padding
            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (width > 0) {
                // For example, a 1080 px container with 30 px padding on each side gives 1020 px,
                // which is 340 dp at density 3.
                dp2px = SizeUtils.px2dp((float) width);
            }
        }
        // Height -2 is the SDK's auto-height size; a non-empty bidResponse selects the constructor
        // that also takes it.
        NativeExpressAD nativeExpressAD = !TextUtils.isEmpty(this.bidResponse) ? new NativeExpressAD(adContext, new ADSize(dp2px, -2), this.posId, listenerAd, this.bidResponse) : new NativeExpressAD(adContext, new ADSize(dp2px, -2), this.posId, listenerAd);
        // Video ads play muted under auto-play policy 0.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        // Asks for one ad; onADLoaded keeps only the first view in any case.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void renderInto(Activity activity) {
        NativeExpressADView nativeExpressADView = this.nativeAdView;
        // Skipping a view that already has a parent keeps addView from throwing, since Android
        // refuses to add a view that is already attached.
        if (nativeExpressADView != null && nativeExpressADView.getParent() == null) {
            AdLoadStrategy adLoadStrategy = this.container;
            ViewGroup container = adLoadStrategy != null ? adLoadStrategy.getContainer() : null;
            if (container != null) {
                this.nativeAdView.render();
                // The wrapper fills the container's width (-1) and wraps its height (-2); gravity
                // 17 is Gravity.CENTER, which centres the ad inside it.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                ViewGroup frameLayout = new FrameLayout(activity);
                layoutParams.gravity = 17;
                container.addView(frameLayout, layoutParams);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
                layoutParams2.gravity = 17;
                frameLayout.addView(this.nativeAdView, layoutParams2);
                // When the wrapper detaches, the ad view currently in the field is destroyed.
                ViewDetachHelper.watchDetach(frameLayout, this.nativeAdView, () -> {
                    NativeExpressADView adView = this.nativeAdView;
                    if (adView != null) {
                        adView.destroy();
                    }
                });
            }
        }
    }

    @Override
    public JSONObject getAdInfo() throws Throwable {
        return parseGdtAdInfo(this.nativeAdView);
    }

    @Override
    public void finishBidding() {
        if (this.nativeAdView != null) {
            // Sends the win notice with the current price field; nothing is sent before a view has
            // loaded.
            this.nativeAdView.sendWinNotification(this.price);
        }
    }

    @Override
    public void reportAdSource(String str, int i) {
        NativeExpressADView nativeExpressADView = this.nativeAdView;
        if (nativeExpressADView != null) {
            AdLogger.info(this.tag, "平台：" + getAdSource().getPlatformName() + "，代码位：" + this.posId + " 回传媒体竞价失败，输给第三方ADN：" + str + "，输给的ecpm：" + i);
            // Tells the SDK the ad lost to the network named str at eCPM i, with reason code 1.
            nativeExpressADView.sendLossNotification(i, 1, str);
        }
    }

    @Override
    public boolean supportsBidding() {
        // Always true, so this loader always takes part in bidding.
        return true;
    }
}
