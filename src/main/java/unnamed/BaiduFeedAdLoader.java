/*
 * Requests a Baidu native feed ad for this loader's position, keeps the first returned
 * NativeResponse and wraps it in a BaiduFeedAdRenderer that show later renders. Every failure path
 * (SDK failure, no fill, empty list) reports an error string and calls loadNext so the next source
 * can be tried. load must succeed before show has anything to render, while show calls finishShow
 * in every case.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAdLoader extends BaiduLoader {
    public final BaiduNativeManager nativeManager;

    public NativeResponse nativeResponse;


    public BaiduFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener adEventListener, AdLoadStrategy adLoadStrategy, String str) {
        super(context, adSource, positionConfigItem, adEventListener, adLoadStrategy, str);
        // Built once per loader from the positionId that the superclass constructor has already
        // set, so every load call reuses the same manager.
        this.nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    public void load() {
        RequestParameters build = buildRequestParams().build();
        // The app id is read from the global config on each load, just before the request is sent.
        this.nativeManager.setAppSid(AdSdkFacade.getConfig().getBaiduAppId());
        this.nativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
            }

            @Override
            public void onNativeFail(int i, String str, NativeResponse nativeResponse) {
                // Code and message are joined with a dash, for example code 40 with "no fill"
                // gives "40-no fill", and that string is what reportError receives; onNoAd builds
                // the same format.
                String str2 = i + "-" + str;
                AdLogger.warn(BaiduFeedAdLoader.this.logTag, "BaiduLoader3 onNativeFail " + str2);
                BaiduFeedAdLoader.this.reportError(str2);
                BaiduFeedAdLoader.this.loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AdLogger.info(BaiduFeedAdLoader.this.logTag, "BaiduLoader3 onAdLoaded");
                // A null or empty list is handled like a failure, with its own error text, so
                // list.get(0) below always has an element.
                if (list == null || list.size() == 0) {
                    BaiduFeedAdLoader.this.reportError("百度信息流返回数据为空");
                    BaiduFeedAdLoader.this.loadNext();
                    return;
                }
                // Only the first response is kept; any further ones in the list are dropped.
                BaiduFeedAdLoader.this.nativeResponse = list.get(0);
                // Price and level come from the kept response and are handed over before the
                // renderer exists and before the listener hears of the load.
                BaiduFeedAdLoader.this.handleEcpmLevel(BaiduFeedAdLoader.this.nativeResponse.getPECPM(), BaiduFeedAdLoader.this.nativeResponse.getECPMLevel());
                BaiduFeedAdLoader.this.adRenderer = new BaiduFeedAdRenderer(BaiduFeedAdLoader.this.context, BaiduFeedAdLoader.this.nativeResponse, BaiduFeedAdLoader.this.listener);
                if (BaiduFeedAdLoader.this.listener != null) {
                    BaiduFeedAdLoader.this.listener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String str, NativeResponse nativeResponse) {
                String str2 = i + "-" + str;
                AdLogger.warn(BaiduFeedAdLoader.this.logTag, "BaiduLoader3 onNoAd " + str2);
                BaiduFeedAdLoader.this.reportError(str2);
                BaiduFeedAdLoader.this.loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.warn(BaiduFeedAdLoader.this.logTag, "BaiduLoader3 onVideoDownloadFailed ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.info(BaiduFeedAdLoader.this.logTag, "BaiduLoader3 onVideoDownloadSuccess ");
            }
        });
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the response's private mAdInstanceInfo field by reflection, so it depends on
        // nativeResponse having been set by a successful load.
        return ReflectUtils.reflect(this.nativeResponse).field("mAdInstanceInfo").get();
    }

    @Override
    public Object getAdObject() {
        return this.nativeResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void show(Activity activity) {
        // Without a renderer, that is before a successful load, nothing is rendered, yet
        // finishShow below still runs.
        if (this.adRenderer != null) {
            if (this.adRenderer instanceof BaiduFeedAdRenderer) {
                ((BaiduFeedAdRenderer) this.adRenderer).attachActivity(activity);
            }
            // The adapter passes show events on to this loader's listener; the override adds
            // nothing beyond calling super.
            this.adRenderer.render(new AdShowListenerAdapter(this.listener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        finishShow();
    }
}
