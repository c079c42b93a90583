/*
 * Wraps a GDT NativeUnifiedADData as a self-rendered ad, giving its title, description, icon,
 * images and brand name to AdRenderer. A video-pattern ad gets a MediaView that is created lazily
 * and reused. registerClickViews binds the ad to a NativeAdContainer, either one found among the
 * container's ancestors or a new one it inserts, and forwards exposure and click events to
 * handleExposure and handleClick. Call getVideoView before registering click views, because the
 * video is bound only if the MediaView already exists at that point.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通自渲染广告
 */
public class GdtNativeAd extends AdRenderer<NativeUnifiedADData> {

    /**
     * This is the side length in pixels of the placeholder view that receives forwarded clicks in
     * registerClickViews.
     */
    public static final int iconSize = DensityHelper.toPixels(15.0F);
    @NonNull
    public final String sceneAdId;

    @NonNull
    public final String position;

    @NonNull
    public final String placementId;
    /**
     * This stays null until getVideoView sees a video-pattern ad. registerClickViews binds media
     * only when it is non-null.
     */
    public MediaView mediaView;
    /**
     * When this is null, registerClickViews builds a default option and stores it here, so later
     * calls reuse it.
     */
    public VideoOption videoOption = null;

    public GdtNativeAd(NativeUnifiedADData adInfo, @Nullable VideoOption option, @NonNull String sceneAdId, @NonNull String position, @NonNull String placementId,
                       @NonNull AdEventListener notifier) {
        super(adInfo, notifier);
        this.sceneAdId = sceneAdId;
        this.position = position;
        this.placementId = placementId;
        this.videoOption = option;
    }

    public GdtNativeAd(NativeUnifiedADData adInfo,
                       @NonNull String sceneAdId, @NonNull String position, @NonNull String placementId, @NonNull AdEventListener notifier) {
        this(adInfo, null, sceneAdId, position, placementId, notifier);
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public View getVideoView() {
        // 2: video ad pattern
        if (data.getAdPatternType() == 2) {
            if (mediaView == null) {
                // The view is created once with the application context and the same instance is
                // returned on every later call.
                mediaView = new MediaView(AdSdkFacade.getAppContext());
            }
            return mediaView;
        }
        return null;
    }

    @Override
    public String getChannelName() {
        return "GDT";
    }

    @Override
    public String getBrandName() {
        // The app name from the MIIT info is preferred when that info exists and the name is
        // non-empty. Otherwise the ad title is used.
        if (data.getAppMiitInfo() != null && !TextUtils.isEmpty(data.getAppMiitInfo().getAppName())) {
            return data.getAppMiitInfo().getAppName();
        }
        return data.getTitle();
    }

    @Override
    public boolean isAppAd() {
        return data.isAppAd();
    }

    @Override
    public String getDescription() {
        return data.getDesc();
    }

    @Override
    public String getButtonText() {
        return "查看详情";
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public void destroyAd() {
        // Any exception thrown by destroy is caught and ignored, so teardown never fails here.
        try {
            if (data != null) {
                data.destroy();
            }
        } catch (Exception e) {
        }
    }



    /**
     * The search starts at the container's parent and checks at most six ancestors (i from 0 to
     * 5). If a NativeAdContainer sits seven levels up, the loop ends and null is returned.
     * Reaching a null parent also returns null early.
     */
    public final NativeAdContainer findAdContainer(@NonNull ViewGroup adContainer) {
        ViewParent parent = adContainer.getParent();
        int loopContainer = 5;
        for (int i = 0; i <= loopContainer; i++) {
            if (parent instanceof NativeAdContainer) {
                return (NativeAdContainer) parent;
            }
            if (parent == null) {
                return null;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        return data.getIconUrl();
    }

    @Override
    public void bindClickView(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        try {
            // 判断是否存在O8方法
            Class[] classes = new Class[2];
            classes[0] = ViewGroup.class;
            classes[1] = List.class;
            // This only checks whether AdRenderer declares a method O8(ViewGroup, List). If it
            // does, nothing is registered here.
            AdRenderer.class.getDeclaredMethod("O8", classes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            AdLogger.warn(null, "该版本主SDK，不支持仅素材可点击");
            // When O8 is absent, only the single clickView is registered, wrapped in a one-element
            // list.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerClickViews(adContainer, clickViews);
        }
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built only once, on the first call, and the cached imageUrls is returned
        // afterwards.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<String> imgUrls = data.getImgList();
            if (imgUrls != null && !imgUrls.isEmpty()) {
                imageUrls.addAll(imgUrls);
            } else {
                // If the image list is null or empty, the single image URL is used instead, so the
                // result always has at least one entry.
                imageUrls.add(data.getImgUrl());
            }
        }
        return imageUrls;
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        // A null container, a null list or an empty list registers nothing and attaches no
        // listeners.
        if (adContainer != null && clickViews != null && clickViews.size() > 0) {
            Context context = adContainer.getContext();
            NativeAdContainer preAdContainer = findAdContainer(adContainer);
            List<View> registerViews = clickViews;
            NativeAdContainer newAdContaner = preAdContainer;
            // No NativeAdContainer ancestor was found, so one is added inside adContainer filling
            // it in both directions (-1, -1). The SDK is then given a small empty view inside it
            // instead of the caller's views.
            if (preAdContainer == null) {
                NativeAdContainer wrappedAdContainer = new NativeAdContainer(context);
                adContainer.addView(wrappedAdContainer, -1, -1);
                View emptyView = new View(context);
                registerViews = new ArrayList<>();
                registerViews.add(emptyView);
                wrappedAdContainer.addView(emptyView, iconSize, iconSize);
                // Only the first caller view is wired up. Its click is turned into a click on the
                // registered emptyView, so the SDK still sees it, and is also passed to the
                // Sensors Data tracker.
                clickViews.get(0).setOnClickListener(view -> {
                    // 人工触发 emptyView click
                    emptyView.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                newAdContaner = wrappedAdContainer;
            }
            AdLogger.debug(null, "doRegister clickView " + clickViews.size());
            // The ad is bound to either the ancestor container or the new wrapper, using
            // registerViews, which holds the caller's views or just emptyView.
            data.bindAdToView(context, newAdContaner, null, registerViews);
            data.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    handleExposure();
                }

                @Override
                public void onADError(AdError adError) {
                    // The error is reported with the shape "code-GDTNativeAd onADError: message",
                    // so code 1 with message "x" gives "1-GDTNativeAd onADError: x".
                    String msg = adError.getErrorCode() + "-" + "GDTNativeAd" + " onADError: " + adError.getErrorMsg();
                    AnalyticsReporter.getInstance(AdSdkFacade.getAppContext()).reportAdSource(1, sceneAdId, position, placementId, msg);
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADClicked() {
                    handleClick();
                }
            });
            // The video is bound only if getVideoView has already created the MediaView for a
            // video-pattern ad. Every media callback below is left empty.
            if (mediaView != null) {
                if (videoOption == null) {
                    videoOption = new VideoOption.Builder()
                            .build();
                }
                data.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int i) {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoError(AdError adError) {

                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }
                });
            }
        }
    }
}
