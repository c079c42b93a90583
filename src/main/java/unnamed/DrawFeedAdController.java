package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Loads a single draw-feed ad through TTAdNative and shows it in popupConfig's container, either
 * as an express ad rendered by the SDK or through renderNativeView.
 */
public class DrawFeedAdController extends BaseAdController {
    public MediationNativeManager mediationManager;
    public TTDrawFeedAd currentAd;
    public List<TTDrawFeedAd> drawFeedAds;
    public TTAdNative adNative;
    public boolean renderFlag = true;
    public TTAdNative.DrawFeedAdListener drawFeedAdListener;
    public MediationExpressRenderListener expressRenderListener;
    public TTNativeAd.AdInteractionListener interactionListener;

    public DrawFeedAdController(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener adEventListener, AdLoadStrategy popupConfig, String codeId) {
        super(context, adSource, positionConfigItem, adEventListener, popupConfig, codeId);
    }

    /**
     * Only valid after a successful load, because mediationManager is assigned only in
     * onDrawFeedAdLoad; before that this call dereferences null.
     */
    public final boolean isExpressAd() {
        return mediationManager.isExpress();
    }

    @Override
    public boolean isNativeImageMode() {
        return isImageMode();
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        // Without a container nothing is requested and no listener is notified.
        if (popupConfig == null || popupConfig.getContainer() == null) {
            AdLogger.error(logTag, getClass().getSimpleName() + " banner container could not be null");
            return;
        }
        adNative = TTAdSdk.getAdManager().createAdNative(context);
        boolean isAdMute = soundSetting == 1;
        // Screen size is the default; the container's size replaces it only when both sides are
        // positive, so a container measured as 1080x0 still falls back to the full screen.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        View container = popupConfig.getContainer();
        if (container != null) {
            int width = container.getWidth();
            int height = container.getHeight();
            if (width > 0 && height > 0) {
                screenWidth = width;
                screenHeight = height;
            }
        }
        // Exactly one ad is requested, and the same size is given for image and express layouts.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(screenWidth, screenHeight)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(isAdMute).build())
                .build();
        drawFeedAdListener = new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // Stored even when empty or null so that destroy sees whatever the SDK returned.
                drawFeedAds = ads;
                if (ads == null || ads.size() == 0) {
                    AdLogger.error(logTag, getClass().getSimpleName() + " 广告成功返回但为空");
                    setErrorMessage("广告成功返回但为空");
                    onLoadError();
                    return;
                }
                AdLogger.debug(logTag, getClass().getSimpleName() + " onDrawFeedAdLoad");
                currentAd = ads.get(0);
                MediationAdEcpmInfo bestEcpm = currentAd.getMediationManager().getBestEcpm();
                // Falls back to the show eCPM when the mediation manager has no best eCPM; both
                // may be null.
                if (bestEcpm == null) {
                    bestEcpm = currentAd.getMediationManager().getShowEcpm();
                }

                mediationManager = currentAd.getMediationManager();
                // interactionListener is assigned later in loadAd, but still before loadDrawFeedAd
                // is called, so it is already set when this callback runs.
                renderer = new MediationRequest(currentAd, eventListener, interactionListener);
                EcpmBean ecpmBean = null;
                if (bestEcpm != null) {
                    ecpmBean = new EcpmBean();
                    ecpmBean.sdkName = bestEcpm.getSdkName();
                    ecpmBean.slotId = bestEcpm.getSlotId();
                    ecpmBean.ecpm = toEcpmValue(bestEcpm.getEcpm());
                    AdLogger.info(logTag, getClass().getSimpleName() + " ecpmBean " + ecpmBean);
                }

                // With no eCPM info the reported value is 0, not -1 as in onAdShow.
                double ecpm = ecpmBean != null ? ecpmBean.ecpm : 0;
                if (isEcpmReportEnabled()) {
                    setEcpmValue(convertEcpm(ecpm));
                }
                // The source is reported only when an SDK name is present.
                if (ecpmBean != null && !TextUtils.isEmpty(ecpmBean.sdkName)) {
                    reportEcpmSource(ecpmBean.sdkName, ecpmBean.slotId);
                }

                if (eventListener != null) {
                    eventListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int i, String s) {
                String message = i + "-" + s;
                AdLogger.error(logTag, getClass().getSimpleName() + " onError " + message);
                setErrorMessage(message);
                onLoadError();
            }
        };
        expressRenderListener = new MediationExpressRenderListener() {

            @Override
            public void onAdClick() {
                AdLogger.debug(logTag, getClass().getSimpleName() + " onAdClicked");
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                AdLogger.debug(logTag, getClass().getSimpleName() + " onAdShow");
                MediationAdEcpmInfo showEcpm = currentAd.getMediationManager().getShowEcpm();
                if (showEcpm != null) {
                    AdLogger.info(logTag, getClass().getSimpleName() + " showEcpm : " + showEcpm.getEcpm());
                    double value = toShowEcpmValue(showEcpm.getEcpm());
                    if (isEcpmReportEnabled()) {
                        setEcpmValue(value);
                    }
                    reportEcpmSource(showEcpm.getSdkName(), showEcpm.getSlotId());
                    reportShowEcpm(showEcpm);
                } else {
                    // 没有展示ecpm时记为-1
                    getEcpmHolder().setEcpm(-1.0);
                }
                if (eventListener != null) {
                    eventListener.onAdShowed();
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                AdLogger.debug(logTag, getClass().getSimpleName() + " onRenderFail " + i + "," + s);
                // The error text is always recorded, but listeners are notified only when an
                // eventListener exists.
                setShowErrorMessage(i + "-" + s);
                if (eventListener != null) {
                    notifyRenderFail(i, s);
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                AdLogger.debug(logTag, getClass().getSimpleName() + " onRenderSuccess");
                final View adView = currentAd.getAdView();
                // A missing view and a missing container are reported as separate render failures
                // with their own codes.
                if (adView == null || popupConfig == null || popupConfig.getContainer() == null) {
                    if (adView == null) {
                        onRenderFail(null, "view is null", -500);
                    } else {
                        onRenderFail(null, "广告容器为空", 601);
                    }
                    return;
                }
                // A View can have only one parent, and addView throws if it already has one, so
                // the view is detached first when it is rendered again.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                popupConfig.getContainer().addView(adView);
            }
        };
        interactionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdLogger.debug(logTag, getClass().getSimpleName() + " onAdClicked");
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdLogger.debug(logTag, getClass().getSimpleName() + " onAdCreativeClick");
            }

            // Same handling as the express onAdShow, for ads shown through the native interaction
            // path.
            @Override
            public void onAdShow(TTNativeAd ad) {
                AdLogger.debug(logTag, getClass().getSimpleName() + " onAdShow");
                MediationAdEcpmInfo showEcpm = currentAd.getMediationManager().getShowEcpm();
                if (showEcpm != null) {
                    AdLogger.info(logTag, getClass().getSimpleName() + " showEcpm : " + showEcpm.getEcpm());
                    double value = toShowEcpmValue(showEcpm.getEcpm());
                    if (isEcpmReportEnabled()) {
                        setEcpmValue(value);
                    }
                    reportEcpmSource(showEcpm.getSdkName(), showEcpm.getSlotId());
                    reportShowEcpm(showEcpm);
                } else {
                    // 没有展示ecpm时记为-1
                    getEcpmHolder().setEcpm(-1.0);
                }
                if (eventListener != null) {
                    eventListener.onAdShowed();
                }
            }
        };

        adNative.loadDrawFeedAd(adSlot, drawFeedAdListener);
    }

    /**
     * Returns false when no ad is loaded.
     */
    public final boolean isImageMode() {
        if (null == currentAd) {
            return false;
        }

        return currentAd.getImageMode() == 5
                || currentAd.getImageMode() == 15;
    }

    /**
     * Destroys every returned ad, not only currentAd, then drops all references so that later
     * calls see an unloaded controller.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (drawFeedAds != null && drawFeedAds.size() > 0) {
            for (TTFeedAd ad : drawFeedAds) {
                ad.destroy();
            }
        }
        if (drawFeedAds != null) {
            drawFeedAds.clear();
        }
        drawFeedAds = null;
        currentAd = null;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.DRAW;
    }

    @Override
    public void show(Activity activity) {
        // currentAd is null before a load succeeds and after destroy, so a second show after
        // destroy fails here instead of rendering.
        if (currentAd == null) {
            String message = -500 + "-" + "展示失败，mCurrentAd 为空，可能已经被destroy过，不重复展示";
            AdLogger.error(logTag, getClass().getSimpleName() + " " + "showfail:" + "展示失败，mCurrentAd 为空，可能已经被destroy过，不重复展示");
            setShowErrorMessage(message);
            notifyRenderFail(-500, "展示失败，mCurrentAd 为空，可能已经被destroy过，不重复展示");
            return;
        }
        // The dislike callback and render listener must be set before render(), or the render
        // result and the close choice are not delivered here.
        if (isExpressAd()) {
            currentAd.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    AdLogger.debug(logTag, "onSelected " + position + ", " + value);
                    // Choosing a dislike reason empties the whole container and reports the ad as
                    // closed.
                    if (popupConfig.getContainer() != null) {
                        popupConfig.getContainer().removeAllViews();
                    }
                    if (eventListener != null) {
                        eventListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                    AdLogger.debug(logTag, "onCancel ");
                }

                @Override
                public void onShow() {
                    AdLogger.debug(logTag, "onShow ");
                }
            });
            currentAd.setExpressRenderListener(expressRenderListener);
            AdLogger.debug(logTag, getClass().getSimpleName() + " doShow " + "isExpressAd");
            currentAd.render();
        } else {
            AdLogger.debug(logTag, getClass().getSimpleName() + " doShow renderNativeView adMode : " + currentAd.getImageMode());
            renderNativeView();
        }
    }
}
