/*
 * Loads a Kuaishou full-screen video ad through KsAdSDK and presents it as a reward video. load
 * builds a scene from createRequestBuilder inside runLoad and passes the result to a
 * KsVideoLoadCallback that holds this loader; show works on the ksFullScreenVideoAd field and does
 * nothing until it holds an enabled ad. While showing, SDK playback events are translated into
 * AdEventListener calls, and getTemplateAdInfo reads the first AdInfo out of the ad's private
 * template by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;

public class KsRewardVideoAdLoader extends BaseRewardAdLoader {

    public KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener;
    public KsFullScreenVideoAd ksFullScreenVideoAd;


    public KsRewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener adEventListener, AdLoadStrategy adLoadStrategy, String str) {
        super(context, adSource, positionConfigItem, adEventListener, adLoadStrategy, str);
    }

    @Override
    public Object getTemplateAdInfo() throws Throwable {
        // Returns the first AdInfo, or null when the template is missing or its list is empty;
        // reflection failures propagate as the declared Throwable.
        AdTemplate adTemplate = (AdTemplate) ReflectUtils.reflect(this.ksFullScreenVideoAd).field("mAdTemplate").get();
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return (AdInfo) adTemplate.adInfoList.get(0);
        }
        return null;
    }

    @Override
    public void load() {
        runLoad(() -> {
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            KsScene ksScene = createRequestBuilder().build();
            KsLoadManager.FullScreenVideoAdListener callback = new KsVideoLoadCallback(this);
            loadManager.loadFullScreenVideoAd(ksScene, callback);
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isRewardVideo() {
        return true;
    }

    @Override
    public void show(Activity activity) {
        KsFullScreenVideoAd ksFullScreenVideoAd = this.ksFullScreenVideoAd;
        // If the ad is missing, no longer enabled or there is no activity, nothing is shown and no
        // listener event is sent.
        if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable() && activity != null) {
            // The listener is set before showFullScreenVideoAd so that events from the start of
            // playback reach this loader's listener.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.info(KsRewardVideoAdLoader.this.logTag, "KuaiShouLoader10 onAdClicked");
                    if (KsRewardVideoAdLoader.this.listener != null) {
                        KsRewardVideoAdLoader.this.listener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.info(KsRewardVideoAdLoader.this.logTag, "KuaiShouLoader10 onPageDismiss");
                    if (KsRewardVideoAdLoader.this.listener != null) {
                        // Every dismissal reports reward finish and then close, in that order,
                        // whether the video ended or was skipped.
                        KsRewardVideoAdLoader.this.listener.onRewardFinish();
                        KsRewardVideoAdLoader.this.listener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.info(KsRewardVideoAdLoader.this.logTag, "KuaiShouLoader10 onSkippedVideo");
                    if (KsRewardVideoAdLoader.this.listener != null) {
                        KsRewardVideoAdLoader.this.listener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.info(KsRewardVideoAdLoader.this.logTag, "KuaiShouLoader10 onVideoPlayEnd");
                    if (KsRewardVideoAdLoader.this.listener != null) {
                        KsRewardVideoAdLoader.this.listener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i2) {
                    // Playback errors are only logged and are not passed to the listener.
                    AdLogger.info(KsRewardVideoAdLoader.this.logTag, "KuaiShouLoader10 onVideoPlayError code=" + i + ",extra=" + i2);
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger.info(KsRewardVideoAdLoader.this.logTag, "KuaiShouLoader10 onVideoPlayStart");
                    if (KsRewardVideoAdLoader.this.listener != null) {
                        // The start of playback is what the listener sees as the ad being shown.
                        KsRewardVideoAdLoader.this.listener.onAdShowed();
                    }
                }
            });
            // showLandscape(false) asks for portrait playback.
            KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // muteType 1 turns the sound off; any other non-zero value turns it on
            if (this.muteType != 0) {
                ksVideoPlayConfig.setVideoSoundEnable(this.muteType != 1);
            }
            // settlementPrice is only written to the log; nothing in this method passes it to the
            // SDK.
            AdLogger.debug(this.logTag, "不设置结算价格：" + this.settlementPrice);
            ksFullScreenVideoAd.showFullScreenVideoAd(activity, ksVideoPlayConfig);
        }
    }

    // Looks the field up in the class and then in each of its superclasses.
    public final Field findDeclaredField(Class<?> cls, String str) throws Throwable {
        // getDeclaredField sees private fields but only those of that exact class, hence the walk
        // up; a field declared in the parent is found on the second pass, and the loop stops once
        // getSuperclass returns null above Object.
        for (Class<?> cls2 = cls; cls2 != null; cls2 = cls2.getSuperclass()) {
            try {
                return cls2.getDeclaredField(str);
            } catch (NoSuchFieldException e) {
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException("No field " + str + " in class hierarchy of " + cls.getName());
    }
}
