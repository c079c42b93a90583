/*
 * Loads, renders and shows one template-rendered feed ad through the openadsdk native express API,
 * reporting to the base loader's listener. loadAd builds a slot sized from the strategy's
 * container, keeps the first returned ad and starts rendering. Only onRenderSuccess stores the
 * view and its pixel size and fires onAdLoaded. showAd then adds that stored view to the same
 * container, so it is meant to run after a successful render. getBidToken and loadAd share
 * buildAdSlot, and destroy releases the SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲模板渲染信息流Native
 */
public class CsjExpressFeedLoader extends BaseAdLoader {

    /**
     * Set to the first ad of a successful load and cleared by destroy. While it is null,
     * buildExtraJson returns null and showAd wires no listeners.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Filled only by onRenderSuccess. showAd adds this view and uses the pixel sizes below,
     * falling back to default layout params while either size is zero.
     */
    public View adView;

    public int adWidth;
    public int adHeight;

    /**
     * Kept so that showAd can attach the same click, show and render callbacks to expressAd again.
     */
    public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public CsjExpressFeedLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                AdEventListener eventListener, AdLoadStrategy loadStrategy, String adCodeId) {
        super(context, source, positionConfigItem, eventListener, loadStrategy, adCodeId);
    }


    /**
     * Builds the request for one ad with deep links and icon style enabled. getBidToken and loadAd
     * both call it, so their slots match.
     */
    private AdSlot buildAdSlot() {
        int wdpSdw = 100;
        // Width in dp starts at 100. When the container has a positive width inside its padding,
        // that width is converted to dp and capped at 100: a width converting to 80 dp gives 80,
        // and one converting to 360 dp gives 100. Height is passed as 0.
        if (loadStrategy != null && loadStrategy.getContainer() != null) {
            View container = loadStrategy.getContainer();
            int widthSdw = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (widthSdw > 0) {
                wdpSdw = DensityHelper.toDip(widthSdw);
                wdpSdw = Math.min(wdpSdw, 100);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .supportIconStyle()
                .setExpressViewAcceptedSize(wdpSdw, 0);
        // A non-empty bid string from the base loader is attached; otherwise the slot is a plain
        // request.
        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        // The base class gets the builder last, after every setting above.
        configureBuilder(builder);
        return builder.build();
    }

    /**
     * Walks two private fields of the loaded ad by reflection and returns the JSONObject from a
     * no-argument method on the last one. Any reflection failure propagates as Throwable.
     */
    @Override
    public JSONObject buildExtraJson() throws Throwable {
        if (expressAd == null) {
            return null;
        }

        Object mViewBinder = ReflectUtils.reflect(expressAd).field("r").get();
        String extraInfoField = "er";
        Object bridge = ReflectUtils.reflect(mViewBinder).field(extraInfoField).get();
        return (JSONObject) ReflectUtils.reflect(bridge).method("ur").get();
    }

    @Override
    public String getBidToken() {
        AdSlot adSlot = buildAdSlot();
        // The literal ad type 5 is passed along with a slot built exactly as for a load.
        int adType = 5;
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, adType);
    }


    @Override
    public void loadAd() {

        AdSlot adSlot = buildAdSlot();
        // Success comes in two stages: this callback only stores the ad and starts the render, and
        // onAdLoaded comes later from onRenderSuccess.
        getAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure text is code, hyphen, message, so code 20001 with message x gives
                // "20001-x". The failure callback fires after it.
                String out = code + "-" + message;
                notifyFailed( out);
                String errInfo = "CSJLoader 模板渲染信息流Icon onError : code : " + code + "; msg:" + message;
                AdLogger.error(tag, errInfo);
                notifyFailedCallback() ;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list fires only the failure callback, with no message sent
                // through notifyFailed.
                if (ads == null || ads.isEmpty()) {
                    notifyFailedCallback() ;
                    return;
                }
                AdLogger.info(tag, "CSJLoader 模板渲染信息流Icon 加载成功");
                // Only the first ad is used, which matches the count of 1 requested in the slot.
                expressAd = ads.get(0);
                setExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new ApkDownloadListener(CsjExpressFeedLoader.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) {
                            listener.onAdClicked() ;
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (listener != null) {
                            listener.onAdShowed() ;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLogger.error(tag, "CSJLoader 模板渲染信息流Icon 渲染出错 :" + msg);
                        // A render failure is reported in the same code-message form as a load
                        // error.
                        notifyFailed(code + "-" + msg);
                        notifyFailedCallback() ;
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        adView = view;
                        // The SDK reports dp, so both sizes are converted to pixels for the layout
                        // params built in showAd.
                        adWidth = DensityHelper.toPixels(width);
                        adHeight = DensityHelper.toPixels(height);
                        AdLogger.info(tag, "CSJLoader 模板渲染信息流Icon 渲染成功， width : " + width + ", height : " + height);
                        if (listener != null) {
                            listener.onAdLoaded() ;
                        }
                    }
                } ;
                //设置广告互动监听回调
                expressAd.setExpressInteractionListener(interactionListener);
                //调用render开始渲染广告
                expressAd.render();

            }
        });

    }

    @Override
    public void showAd(Activity activity) {

        // With no activity nothing is shown, because the dislike callback needs one.
        if (activity == null) {
            AdLogger.error(tag, CsjExpressFeedLoader.class.getSimpleName() + " 广告展示必需传入一个有效的Activity 参数");
            return;
        }
        if (expressAd != null) {
            expressAd.setDownloadListener(new ApkDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // A dislike removes the ad view from whatever parent holds it and reports the
                    // ad as closed.
                    if (expressAd != null) {
                        AdViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (listener != null) {
                        listener.onAdClosed() ;
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        }

        // A view that already has a parent is skipped, because Android rejects adding a child that
        // already has one. Repeated showAd calls therefore add it only once.
        if (adView != null && adView.getParent() == null) {
            if (loadStrategy != null && loadStrategy.getContainer() != null) {
                ViewGroup container = loadStrategy.getContainer();
                // The rendered pixel size is used only when both sizes are positive.
                if (adWidth > 0 && adHeight > 0) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(adWidth, adHeight);
                    container.addView(adView, params);
                } else {
                    container.addView(adView);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. The SDK ad is then released and cleared, so later calls find no
        // ad.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }


}
