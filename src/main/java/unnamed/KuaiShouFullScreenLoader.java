/*
 * Loads and shows full-screen video ads through the KsAdSDK load manager, and passes their
 * playback events to the owner listener inherited from BaseRewardAdLoader. loadAd hands the SDK
 * request to runLoad, and the result goes to a FullScreenVideoLoadListener. showAd and getAdInfo
 * both read fullScreenAd, so they only work once it holds a loaded ad. The class reports itself as
 * both a video ad and a reward video, so full-screen ads go down the same paths as rewarded ones.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

/**
 * Loads and shows Kuaishou full-screen video ads.
 */
public class KuaiShouFullScreenLoader extends BaseRewardAdLoader {

    public KsFullScreenVideoAd fullScreenAd;
    public KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener;

    public KuaiShouFullScreenLoader(final Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfig, final AdEventListener listener, final AdLoadStrategy strategy,
            final String positionId) {
        super(context, adSource, positionConfig, listener, strategy, positionId);
    }

    /**
     * Looks up a declared field in the given class or one of its superclasses.
     */
    private Field findField(Class<?> type, String fieldName) throws Throwable {
        final Class<?> startType = type;
        while (type != null) {
            try {
                return type.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException("No field " + fieldName + " in class hierarchy of " + startType.getName());
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the SDK object's mAdTemplate field by reflection. The result is the first entry of
        // its adInfoList, or null when the template is null or the list is empty.
        AdTemplate adTemplate = (AdTemplate) ReflectUtils.reflect(fullScreenAd).field("mAdTemplate").get();
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }

        return null;
    }

    @Override
    public void loadAd() {
        // The SDK call is passed as a method reference, so runLoad decides when the request is
        // made.
        runLoad(this::loadFullScreenVideoAd);
    }

    private void loadFullScreenVideoAd() {
        // The listener gets this loader, so a load result can be tied back to this instance.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createRequestBuilder().build(), new FullScreenVideoLoadListener(this));
    }

    @Override
    public boolean isRewardVideo() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // If no ad is loaded, the ad is not enabled, or activity is null, the method returns
        // without showing anything and without telling the owner listener.
        if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
            if (activity != null) {
                // showLandscape(false) plays the ad in portrait.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                // The warning logs the current price and notes that no settlement price is set for
                // this ad.
                AdLogger.warn(slotId, "不设置结算价格：" + price);
                // The listener is set before showFullScreenVideoAd, so callbacks fired while the
                // ad is showing are received.
                fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        AdLogger.info(slotId, "KuaiShouLoader2 onAdClicked");
                        if (ownerListener != null) {
                            ownerListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        AdLogger.info(slotId, "KuaiShouLoader2 onPageDismiss");
                        if (ownerListener != null) {
                            // Closing the page first reports the reward as finished and then the
                            // ad as closed, whether or not the video played to the end.
                            ownerListener.onRewardFinish();
                            ownerListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // Playback errors are only logged; the owner listener is not told.
                        AdLogger.info(slotId, "KuaiShouLoader2 onVideoPlayError code=" + code + ",extra=" + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AdLogger.info(slotId, "KuaiShouLoader2 onVideoPlayStart");
                        if (ownerListener != null) {
                            ownerListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdLogger.info(slotId, "KuaiShouLoader2 onVideoPlayEnd");
                        if (ownerListener != null) {
                            ownerListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.info(slotId, "KuaiShouLoader2 onSkippedVideo");
                        if (ownerListener != null) {
                            ownerListener.onSkippedVideo();
                        }
                    }
                });
                fullScreenAd.showFullScreenVideoAd(activity, config);
            }
        }
    }
}
