/*
 * Renders a banner ad into a given container, either by placing the ad's own view or by loading
 * its first image URL into an ImageView. When the ad supplies a view, that view is moved into the
 * container and resized after layout. For videoMode 0 the container height is resized; for
 * videoMode 1 the inner media view is resized. For the image path, render stores imageUrl, starts
 * a Universal Image Loader request with an ImageLoadListener and adds the image view. On success
 * the listener calls back tryAndShow, and on failure it calls retryRender, which reuses imageUrl.
 * retryCount, layoutListenerAdded and layoutCounter hold state that these callbacks share across
 * calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告 banner 渲染器
 */
public class BannerRender extends BaseRender {

    public static final String TAG = "BannerRender";

    public ViewGroup container;
    public String imageUrl;
    public boolean autoCircle;
    public boolean customCorner;
    /**
     * cornerRadius of -1 or any value up to 0 means no uniform radius, because createImageView
     * uses it only when it is positive. The four per-corner fields are read only when customCorner
     * is true.
     */
    public int cornerRadius, cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;
    /**
     * Value 1 makes tryAndShow use a 16:9 height for tall images, and makes adjustBannerHeight
     * force 16:9 on portrait ad views.
     */
    public @ImageStyle
    int imageStyle = 1;
    /**
     * 0 resizes the container through adjustBannerHeight and 1 resizes the inner media view
     * through adjustViewRatio; render does no resizing for any other value.
     */
    public @VideoMode
    int videoMode = 0;

    /**
     * Counts failed image loads; retryRender stops once it exceeds MAX_RETRY_COUNT.
     */
    public int retryCount;

    public BannerRender(ViewGroup container) {
        this(container, false);
    }

    public BannerRender(ViewGroup container, boolean autoCircle) {
        // -1 keeps createImageView off the uniform-radius branch.
        this(container, autoCircle, -1);
    }

    public BannerRender(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    public BannerRender(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        this.retryCount = 0;
    }

    /**
     * Parameters come in the order top-left, top-right, bottom-right, bottom-left, while
     * createImageView passes them to setCusCorner as top-left, bottom-left, top-right,
     * bottom-right.
     */
    public BannerRender(ViewGroup container, int cornerTopLeft, int cornerTopRight, int cornerBottomRight, int cornerBottomLeft) {
        this.container = container;
        this.autoCircle = false;
        this.customCorner = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomRight = cornerBottomRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.retryCount = 0;
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public void render(AdRenderer<?> ad) {
        // With no container or no ad, nothing is added and no image is requested.
        if (container == null || ad == null) {
            return;
        }

        View view = ad.getAdView();
        if (null == view) {
            List<String> urls = ad.getImageUrls();
            // An ad with neither a view nor any image URL renders nothing.
            if (urls == null || urls.size() == 0) {
                return;
            }
            ImageView bannerView = createImageView();
            // Only the first URL is used; it is kept in a field because loadImage and retryRender
            // read it from there.
            imageUrl = urls.get(0);
            AdLogger.debug(TAG, "render banner ad by img url " + imageUrl);
            // The load starts before the view is attached; the listener later posts tryAndShow to
            // the container, so sizing happens after this call returns.
            loadImage(new ImageLoadListener(this, bannerView));
            container.addView(bannerView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            return;
        }
        // An Android view can have only one parent, so the ad view is detached first; addView
        // would throw if it were still attached elsewhere.
        AdViewUtils.removeFromParent(view);
        container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Resizing waits for a layout pass, because the sizes it needs are still zero right after
        // addView.
        switch (videoMode) {
            case 0:
                adjustBannerHeight(view);
                break;
            case 1:
                adjustViewRatio(view);
                break;
        }
    }

    /**
     * Sets the container height from its width and the bitmap's aspect ratio. For example, with
     * width 1080 the default height is (int)(1080 / 1.7777778) = 607. A 600x1000 image (ratio 0.6)
     * with style 1 gets 607. A 1200x400 image (ratio 3) gets 360 and is stretched with FIT_XY.
     */
    public void tryAndShow(Bitmap loadedImage, ImageView imageView) {
        AdLogger.debug(TAG, "tryAndShow ");
        int imgWidth = loadedImage.getWidth();
        int imgHeight = loadedImage.getHeight();
        int viewWidth = container.getWidth();
        // A zero width means the container has not been laid out yet, so sizing is deferred until
        // the image view's next layout change.
        if (viewWidth != 0) {
            int defaultHeight = (int) (viewWidth / DEFAULT_WIDTH_RATIO);
            double imgRatio = (double) imgWidth / imgHeight;
            int viewHeight;
            // imageStyle 为 1 且图片宽高比不大于 BANNER_WIDTH_HEIGHT_RATIO_MAX 时，用 16:9 的高度
            if (imageStyle == 1 && imgRatio <= BANNER_WIDTH_HEIGHT_RATIO_MAX) {
                viewHeight = defaultHeight;
                AdLogger.debug(TAG, "使用16:9比例的高度 " + viewHeight);
            } else {
                viewHeight = (int) (viewWidth / imgRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdLogger.debug(TAG, "使用图片比例的高度 " + viewHeight);
            }
            AdLogger.debug(TAG,
                    "img width : " + imgWidth + ", img height : " + imgHeight + ", view width : " + viewWidth + ", view height : " + viewHeight);
            // The new height always goes into the layout params, but a layout pass is requested
            // only when it differs from the 16:9 default.
            container.getLayoutParams().height = viewHeight;
            if (defaultHeight != viewHeight) {
                AdLogger.debug(TAG,
                        "update render banner height from : " + defaultHeight + " to " + viewHeight);
                container.requestLayout();
            }
        } else {
            // The flag keeps repeated calls made while the width is still zero from stacking extra
            // layout listeners.
            if (!layoutListenerAdded) {
                AdLogger.debug(TAG, "tryAndShow viewWidth == 0");
                layoutListenerAdded = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        AdLogger.debug(TAG,
                                "onLayoutChangeListener " + left + "," + top + "," + right + "," + bottom);
                        // The listener removes itself on its first callback, and layoutCounter
                        // lets the deferred tryAndShow run at most once for this renderer.
                        imageView.removeOnLayoutChangeListener(this);
                        if (layoutCounter.getAndIncrement() == 0) {
                            tryAndShow(loadedImage, imageView);
                        }
                    }
                });
            }
        }
        // The bitmap is shown in both branches, so in the deferred case it appears before the
        // height is adjusted.
        imageView.setImageBitmap(loadedImage);
    }

    /**
     * retryCount is incremented before the check, so with MAX_RETRY_COUNT 1 the first failure
     * retries (count 1) and the second gives up (count 2). The same listener is passed back in, so
     * a later failure returns here.
     */
    public final void retryRender(SimpleImageLoadingListener listener) {
        retryCount++;
        AdLogger.debug(TAG,"render ad banner fail and retry ，current retry time : " + retryCount);
        if (retryCount > MAX_RETRY_COUNT) {
            AdLogger.error(TAG,"render ad banner fail and retry fail : retry max times");
            return;
        }
        AdLogger.debug(TAG,"render ad banner faile and start retry");
        loadImage(listener);
    }

    // 根据媒体视图的宽高比调整其尺寸
    public void adjustViewRatio(View view) {
        // The listener runs after every global layout pass and is removed only after it has
        // changed the sizes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View mediaView = view;
                        // For a MediaViewLayout, its inner media view is measured and resized
                        // rather than the wrapper.
                        if (view instanceof MediaViewLayout) {
                            mediaView = ((MediaViewLayout) view).getMediaViewLayout();
                        }
                        int imgWidth = mediaView.getWidth();
                        int imgHeight = mediaView.getHeight();
                        // An unmeasured view is skipped; a later layout pass calls this again.
                        if (imgWidth == 0 || imgHeight == 0) {
                            return;
                        }

                        double imgRatio = (double) imgWidth / imgHeight;
                        double targetWHRatio = DEFAULT_WIDTH_RATIO;
                        boolean portrait = true;
                        // 横向时使用媒体本身的宽高比
                        if (imgHeight < imgWidth) {
                            targetWHRatio = imgRatio;
                            portrait = false;
                        }
                        int viewWidth = container.getWidth();
                        int viewHeight = container.getHeight();

                        // 计算目标的高度和宽度
                        int targetHeight = (int) ((float) viewWidth / targetWHRatio);
                        int targetWidth = (int) ((float) targetHeight * imgRatio);
                        AdLogger.debug(TAG,
                                "img width : " + imgWidth + ", img height : " + imgHeight);
                        AdLogger.debug(TAG,
                                "view width : " + viewWidth + ", " + "view height : " + viewHeight);
                        // 目标尺寸和 banner 的尺寸不一致时，调整尺寸
                        if (targetHeight != viewHeight
                                || targetWidth != viewWidth) {
                            AdLogger.debug(TAG,
                                    "更新高度 from : " + viewHeight + " to " + targetHeight);
                            // 更新媒体视图的尺寸而不是更新父窗口高度
                            mediaView.getLayoutParams().height = targetHeight;
                            // A zero target width, as when the container width is still 0, leaves
                            // the media view's existing width parameter alone.
                            if (targetWidth != 0) {
                                mediaView.getLayoutParams().width = targetWidth;
                            }
                            if (portrait) {
                                view.setBackgroundColor(Color.parseColor("#000000"));
                            }
                            container.requestLayout();
                            // After the first adjustment, later layout changes are no longer
                            // tracked.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
    }

    // 根据视图宽高比调整 banner 容器的高度
    public void adjustBannerHeight(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The ad view itself is measured, not the container.
                        int imgWidth = view.getWidth();
                        int imgHeight = view.getHeight();
                        if (imgWidth == 0 || imgHeight == 0) {
                            return;
                        }
                        // Removed once the view has a size, so the adjustment runs only once.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        double imgRatio = (double) imgWidth / imgHeight;
                        // 横向，imageStyle 不为 1 的时候使用 9:16，否则用视图本身的比例
                        if (imgHeight < imgWidth) {
                            if (imageStyle != 1) {
                                imgRatio = 0.5625;
                            }
                        } else {
                            // 纵向，imageStyle 为 1 的时候使用 16:9，否则用视图本身的比例
                            if (imageStyle == 1) {
                                imgRatio = DEFAULT_WIDTH_RATIO;
                            }
                        }
                        int viewWidth = container.getWidth();
                        int viewHeight = container.getHeight();
                        // A container width of 0 gives a target height of 0.
                        int targetHeight = (int) ((float) viewWidth / imgRatio);
                        AdLogger.debug(TAG,
                                "img width : " + imgWidth + ", img height : " + imgHeight);
                        AdLogger.debug(TAG,
                                "view width : " + viewWidth + ", " + "view height : " + viewHeight);
                        // The container height is written and relaid only when it differs from the
                        // current height.
                        if (targetHeight != viewHeight) {
                            AdLogger.debug(TAG, " : " + viewHeight + " to " + targetHeight);
                            container.getLayoutParams().height = targetHeight;
                            container.requestLayout();
                        }
                    }
                });
    }

    /**
     * With a null or empty imageUrl no request is made, so the listener is never called.
     */
    public final void loadImage(ImageLoadingListener listener) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl,
                    ImageLoaderUtils.getDisplayOptions(), listener);
        }
    }

    /**
     * Checks run in priority order: auto-circle, then a positive uniform radius, then custom
     * corners, and otherwise a plain ImageView.
     */
    public ImageView createImageView() {
        ImageView imageView;
        if (autoCircle) {
            RoundImageView image = new RoundImageView(container.getContext());
            image.setAutoCircle(true);
            imageView = image;
        } else if (cornerRadius > 0) {
            RoundImageView image = new RoundImageView(container.getContext());
            image.setCusCorner(cornerRadius);
            imageView = image;
        } else if (customCorner) {
            RoundImageView image = new RoundImageView(container.getContext());
            image.setCusCorner(cornerTopLeft, cornerBottomLeft, cornerTopRight, cornerBottomRight);
            imageView = image;
        } else {
            imageView = new ImageView(container.getContext());
        }
        // CENTER_CROP is the default; tryAndShow switches to FIT_XY when it sizes the view to the
        // image's own ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Static entry point that ImageLoadListener uses to trigger a retry with itself as the
     * listener.
     */
    public static void retryRenderOf(BannerRender that, SimpleImageLoadingListener listener) {
        that.retryRender(listener);
    }

    public static int getImageStyle(BannerRender that) {
        return that.imageStyle;
    }

    public static AtomicInteger getLayoutCounter(BannerRender that) {
        return that.layoutCounter;
    }

    // 广告大图的宽高比 16:9
    private static final float DEFAULT_WIDTH_RATIO = 1.7777778F;
    // 使用 16:9 高度时图片宽高比的上限
    private static final double BANNER_WIDTH_HEIGHT_RATIO_MAX = 0.8;
    // banner 广告最大尝试次数
    public static final int MAX_RETRY_COUNT = 1;

    /**
     * Both fields are used only by the deferred path in tryAndShow.
     */
    public boolean layoutListenerAdded = false;
    public final AtomicInteger layoutCounter = new AtomicInteger(0);
}
