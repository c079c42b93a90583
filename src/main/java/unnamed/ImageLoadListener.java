/*
 * Connects Universal Image Loader callbacks to a BannerRender. A failed load asks the renderer to
 * retry with this same listener, which lets the renderer's retry limit end the loop. A successful
 * load posts tryAndShow to the container, so sizing runs on the container's thread after the
 * current work.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoadListener extends SimpleImageLoadingListener {
    private final BannerRender banner;
    private final ImageView imageView;

    public ImageLoadListener(BannerRender banner, ImageView imageView) {
        this.banner = banner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        BannerRender.retryRenderOf(banner, this);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        AdLogger.debug(BannerRender.TAG, "onLoadingComplete");
        final ImageLoadListener self = this;
        banner.container.post(() -> self.banner.tryAndShow(loadedImage, imageView));
    }
}
