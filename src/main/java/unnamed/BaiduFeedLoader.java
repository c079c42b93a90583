/*
 * Loads one Baidu native feed ad for a configured position and shows it through a renderer picked
 * by the ad's style. The constructor binds a native manager to the position. load() builds request
 * parameters, sizes them to the container when it has a width, and requests feed ads. Its listener
 * keeps the first response, records its price level, builds a video or image renderer and notifies
 * the event listener, while failures and empty results report an error and call loadNext(). show()
 * renders only when a load has set a renderer, and calls finishShow() either way.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流加载器。
 */
public class BaiduFeedLoader extends BaiduLoader {

	public BaiduNativeManager baiduNativeManager;
	public NativeResponse nativeResponse;

	public BaiduFeedLoader(Context context,
	                       AdSource source,
	                       PositionConfigBean.PositionConfigItem config,
	                       AdEventListener listener,
	                       AdLoadStrategy adLoadStrategy,
	                       String appId) {
		super(context, source, config, listener, adLoadStrategy, appId);
		// positionId is an inherited field, so it is read only after the super call has run.
		baiduNativeManager = new BaiduNativeManager(context, positionId);
	}

	@Override
	public void load() {
		RequestParameters.Builder builder = buildRequestParams();
		// The width stays 0 when there is no strategy, no container, or a container that has not
		// been laid out yet; in that case the request is sent without a width.
		int width = 0;
		View container;
		if (adLoadStrategy != null && (container = adLoadStrategy.getContainer()) != null) {
			width = container.getWidth();
		}
		if (width > 0) {
			builder.setWidth(width);
		}
		// The app id is read from the global config on every load, before the request is made.
		baiduNativeManager.setAppSid(AdSdkFacade.getConfig().getBaiduAppId());
		baiduNativeManager.loadFeedAd(builder.build(),new BaiduNativeManager.FeedAdListener() {
			@Override
			public void onNativeFail(int errorCode, String errorMessage, NativeResponse nativeResponse) {
				String failMsg = errorCode + "-" + errorMessage;
				AdLogger.error(logTag, "BaiduLoader8 onNativeFail " + failMsg);
				// A failure is reported first and then handed to loadNext(), so the next source is
				// tried rather than the load ending here.
				reportError(failMsg);
				loadNext();
			}

			@Override
			public void onNativeLoad(List<NativeResponse> list) {
				AdLogger.info(logTag, "BaiduLoader8 onAdLoaded");
				// A null or empty list is treated like a failure, with the same
				// report-then-loadNext path.
				if (list == null || list.size() == 0) {
					reportError("百度信息流返回数据为空");
					loadNext();
					return;
				}
				// Only the first response is kept; any further entries in the list are ignored.
				nativeResponse = list.get(0);
				// 处理价格
				handleEcpmLevel(nativeResponse.getPECPM(),nativeResponse.getECPMLevel());
				// 处理渲染对象
				if (nativeResponse.getStyleType() == 37) {
					// 视频类型
					AdLogger.info(logTag, "加载到视频类型广告");
					// The code treats style type 37 as video, and it preloads the video material
					// right after building the renderer.
					adRenderer = new BaiduVideoFeedAd(context, nativeResponse, listener);
					((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
				} else {
					// 图文类型
					AdLogger.info(logTag, "加载到图文类型广告");
					adRenderer = new BaiduImageFeedAd(nativeResponse, listener);
				}
				// The event listener is optional, so the loaded event is skipped when none was
				// given.
				if (listener != null) {
					listener.onAdLoaded();
				}
			}

			@Override
			public void onVideoDownloadSuccess() {
				AdLogger.info(logTag, "BaiduLoader8 onVideoDownloadSuccess ");
			}

			@Override
			public void onVideoDownloadFailed() {
				AdLogger.info(logTag, "BaiduLoader8 onVideoDownloadFailed ");
			}

			@Override
			public void onNoAd(int errorCode, String errorMessage, NativeResponse nativeResponse) {
				String failMsg = errorCode + "-" + errorMessage;
				AdLogger.error(logTag, "BaiduLoader8 onNoAd " + failMsg);
				reportError(failMsg);
				loadNext();
			}

			@Override
			public void onLpClosed() {
				AdLogger.info(logTag, "BaiduLoader8 onLpClosed");
			}
		});
	}

	@Override
	public Object getAdInfo() throws Throwable {
		// Reads the private mAdInstanceInfo field by reflection; any reflection failure is passed
		// to the caller through the throws clause.
		return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
	}

	@Override
	public AdSourceType getAdSourceType() {
		return AdSourceType.FEED;
	}

	@Override
	public Object getAdObject() {
		return nativeResponse;
	}

	@Override
	public void show(Activity activity) {
		if (adRenderer != null) {
			// A video renderer is given the activity before render is called.
			if (adRenderer instanceof BaiduVideoFeedAd) {
				((BaiduVideoFeedAd) adRenderer).attachActivity(activity);
			}
			adRenderer.render(
					new AdShowListenerAdapter(listener, null) {
						@Override
						public void onAdShowed() {
							super.onAdShowed();
						}
					}
			);
		}
		// finishShow runs even when no renderer exists and nothing was drawn.
		finishShow();
	}

}
