package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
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
 * Loads one feed ad through the mediation SDK, then either lets the SDK render it into the popup
 * container (express ads) or draws a native view.
 */
public class FeedAdPresenter extends BaseAdController {


    public TTAdNative.FeedAdListener feedAdListener;

    public TTAdNative adNative;
    public TTNativeAd.AdInteractionListener interactionListener;
    public MediationExpressRenderListener expressRenderListener;

    public List<TTFeedAd> feedAds;
    public MediationNativeManager mediationManager;
    public boolean visible = true;
    public TTFeedAd feedAd;

    public FeedAdPresenter(Context context, AdSource type, PositionConfigBean.PositionConfigItem positionConfig, AdEventListener listener, AdLoadStrategy popupConfig, String codeId) {
        super(context, type, positionConfig, listener, popupConfig, codeId);
    }

    private boolean isExpressAd() {
        return mediationManager.isExpress();
    }


    private boolean isImageMode() {
        if (feedAd != null) {
            // Only image modes 5 and 15 count. This is false before a load succeeds and after
            // destroy, because feedAd is null then.
            return feedAd.getImageMode() == 5 || feedAd.getImageMode() == 15;
        }
        return false;
    }

    @Override
    public boolean isImageAd() {
        return isImageMode();
    }

    @Override
    public void loadAd() {
        // The container is required up front because rendering later adds the ad view into it.
        if (popupConfig == null || popupConfig.getContainer() == null) {
            AdLogger.error(logTag, getClass().getSimpleName() + " banner container could not be null");
            return;
        }


        adNative = TTAdSdk.getAdManager().createAdNative(hostContext);


        // A negative size is clamped to 0. A container that has not been laid out yet reports 0
        // and falls back to the screen width.
        int widthDp = Math.max(popupConfig.getContainer().getWidth(), 0);
        boolean isMuted = mute == 1;
        if (widthDp == 0) {
            widthDp = DisplayUtils.getScreenWidth(this.context);
        }
        // fallback width only used to derive the height limit
        int baseWidth = widthDp > 0 ? widthDp : DisplayUtils.dp2px(this.context, 300f);

        // height is capped at 14/16 of the width
        int heightDp = Math.max(popupConfig.getContainer().getHeight(), 0);
        if (heightDp == 0) {
            // The division runs before the multiplication, so the remainder is dropped. A width of
            // 1080 gives 67 * 14 = 938, and a width of 1000 gives 62 * 14 = 868 rather than 875.
            heightDp = (baseWidth / 16) * 14;
        } else {
            heightDp = Math.min(heightDp, (baseWidth / 16) * 14);
        }
        // The ad count is 1 because only the first returned ad is ever used.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(widthDp, heightDp).setAdCount(1).setMediationAdSlot(new MediationAdSlot.Builder().setMuted(isMuted).build()).build();

        // All three listeners are built before loadFeedAd runs. Callbacks arrive only after that
        // call, so interactionListener is already set when onFeedAdLoad passes it on.
        feedAdListener = new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                String s = code + "-" + message;
                AdLogger.error(logTag, getClass().getSimpleName() + " loadFailStat " + s);
                FeedAdPresenter.this.setLoadFailMessage(s);
                FeedAdPresenter.this.onLoadFailed();
            }


            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // The list is stored before the empty check, so destroy clears whatever the SDK
                // returned.
                FeedAdPresenter.this.feedAds = list;
                if (list == null || list.size() == 0) {
                    AdLogger.error(logTag, getClass().getSimpleName() + " 广告成功返回但为空");
                    FeedAdPresenter.this.setLoadFailMessage("广告成功返回但为空");
                    FeedAdPresenter.this.onLoadFailed();
                    return;
                }
                AdLogger.info(logTag, getClass().getSimpleName() + " onFeedAdLoad");
                feedAd = list.get(0);
                MediationAdEcpmInfo bestEcpm = feedAd.getMediationManager().getBestEcpm();
                // If there is no best eCPM, the eCPM of the shown ad is used instead. If both are
                // null, the reported value stays 0.
                if (bestEcpm == null) {
                    bestEcpm = feedAd.getMediationManager().getShowEcpm();
                }
                // mediationManager is set together with feedAd, so isExpressAd can be called
                // whenever feedAd is non-null.
                mediationManager = feedAd.getMediationManager();
                adRenderer = new MediationRequest(feedAd, listener, interactionListener);

                EcpmBean ecpmBean = null;
                if (bestEcpm != null) {
                    ecpmBean = new EcpmBean();
                    ecpmBean.sdkName = bestEcpm.getSdkName();
                    ecpmBean.slotId = bestEcpm.getSlotId();
                    ecpmBean.ecpm = toEcpmValue(bestEcpm.getEcpm());
                    AdLogger.debug(logTag, getClass().getSimpleName() + " ecpmBean " + ecpmBean);
                }

                double ecpmDouble = 0.00;
                if (ecpmBean != null) {
                    ecpmDouble = ecpmBean.ecpm;
                }
                // The load path scales the value. The show callbacks use convertEcpm and set it
                // without scaling.
                if (isEcpmEnabled()) {
                    setEcpm(scaleEcpm(ecpmDouble));
                }

                if (ecpmBean != null && !TextUtils.isEmpty(ecpmBean.sdkName)) {
                    recordEcpm(ecpmBean.sdkName, ecpmBean.slotId);
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }

            }
        };


        expressRenderListener = new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                AdLogger.info(logTag, getClass().getSimpleName() + " onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                AdLogger.info(logTag, getClass().getSimpleName() + " onAdShow");
                MediationAdEcpmInfo showEcpm = feedAd.getMediationManager().getShowEcpm();
                if (showEcpm != null) {
                    AdLogger.debug(logTag, getClass().getSimpleName() + " showEcpm : " + showEcpm.getEcpm());
                    double ecpmDouble = convertEcpm(showEcpm.getEcpm());
                    if (isEcpmEnabled()) {
                        setEcpm(ecpmDouble);
                    }
                    recordEcpm(showEcpm.getSdkName(), showEcpm.getSlotId());
                    reportEcpm(showEcpm);
                } else {
                    // -1 marks that no show eCPM was available.
                    getEcpmHelper().setEcpm(-1.0);
                }
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLogger.info(logTag, getClass().getSimpleName() + " onRenderFail " + code + "," + msg);
                setRenderFailReason(code + "-" + msg);
                // The failure is forwarded only when a listener exists. The reason is recorded
                // either way.
                if (listener != null) {
                    onRenderFailed(code, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                AdLogger.info(logTag, getClass().getSimpleName() + " onRenderSuccess");
                View adView = feedAd.getAdView();
                if (adView != null && popupConfig != null && popupConfig.getContainer() != null) {
                    // Android's addView throws if the view still has a parent, so the view is
                    // detached from any earlier parent first.
                    if (adView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) adView.getParent();
                        parent.removeView(adView);
                    }
                    popupConfig.getContainer().addView(adView);
                } else {
                    // A missing view is reported with code -500, and a missing container with 601.
                    if (adView == null) {
                        onRenderFail(null, "view is null", -500);
                        return;
                    }
                    onRenderFail(null, "广告容器为空", 601);

                }
            }
        };
        interactionListener = new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdLogger.info(logTag, getClass().getSimpleName() + " onAdCreativeClick");

            }

            // This carries the same eCPM handling as the express onAdShow, for ads shown through
            // the native interaction path.
            @Override
            public void onAdShow(TTNativeAd ad) {
                AdLogger.info(logTag, getClass().getSimpleName() + " onAdShow");
                MediationAdEcpmInfo showEcpm = feedAd.getMediationManager().getShowEcpm();
                if (showEcpm != null) {
                    AdLogger.debug(logTag, getClass().getSimpleName() + " showEcpm : " + showEcpm.getEcpm());
                    double ecpmDouble = convertEcpm(showEcpm.getEcpm());
                    if (isEcpmEnabled()) {
                        setEcpm(ecpmDouble);
                    }
                    recordEcpm(showEcpm.getSdkName(), showEcpm.getSlotId());
                    reportEcpm(showEcpm);
                } else {
                    getEcpmHelper().setEcpm(-1.0);
                }
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdLogger.info(logTag, getClass().getSimpleName() + " onAdClicked");

                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        };


        // This call runs last so that every callback field above is assigned before any result can
        // arrive.
        adNative.loadFeedAd(adSlot, feedAdListener);
    }


    @Override
    public void destroy() {
        super.destroy();
        // Each ad is destroyed before the list is cleared. The fields are then nulled so a later
        // show reports failure instead of reusing an ad.
        if (feedAds != null && feedAds.size() > 0) {
            for (TTFeedAd ad :
                    feedAds) {
                ad.destroy();
            }
        }
        if (feedAds != null) {
            feedAds.clear();
        }
        this.feedAds = null;
        this.feedAd = null;

    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.FEED;
    }


    @Override
    public void show(Activity activity) {
        // feedAd is null before a successful load and after destroy. Both cases are reported as a
        // render failure with code -500.
        if (feedAd == null) {
            String message = "展示失败，mCurrentAd 为空，可能已经被destroy过，不重复展示";
            AdLogger.error(logTag, getClass().getSimpleName() + " showfail:" + message);
            setRenderFailReason(-500 + "-" + message);
            onRenderFailed(-500, message);
            return;
        }
        // Express ads are rendered by the SDK and attached in onRenderSuccess. All other ads go
        // through renderNativeView.
        if (isExpressAd()) {

            feedAd.setDislikeCallback(hostContext, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    AdLogger.info(logTag, "onSelected " + position + ", " + value);
                    // Choosing a dislike option empties the container and reports the ad as
                    // closed. Cancelling changes nothing.
                    if (popupConfig.getContainer() != null) {
                        popupConfig.getContainer().removeAllViews();
                    }
                    if (listener != null) {
                        listener.onAdClosed();
                    }

                }

                @Override
                public void onCancel() {
                    AdLogger.info(logTag, "onCancel ");
                }

                @Override
                public void onShow() {
                    AdLogger.info(logTag, "onShow ");
                }
            });
            // The render listener must be set before render(), because render() triggers
            // onRenderSuccess or onRenderFail.
            feedAd.setExpressRenderListener(expressRenderListener);
            AdLogger.info(logTag, getClass().getSimpleName() + " doShow isExpressAd");

            feedAd.render();
        } else {
            AdLogger.info(logTag, getClass().getSimpleName() + " doShow renderNativeView" + " adMode : " + feedAd.getImageMode());
            renderNativeView();


        }
    }


}
