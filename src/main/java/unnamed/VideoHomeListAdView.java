/*
 * Supplies a banner-style base view with its layout and the views it finds inside rootView. The
 * close button, title and image container come from the layout. The image, tag, subtitle, cover
 * and icon getters return null. applyRender installs a BannerRender over the image container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class VideoHomeListAdView extends BannerStyleBase {
    public VideoHomeListAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_home_list_ad_item;
    }

    @Override
    public View getCloseButton() {
        // Each call searches rootView again; nothing is cached.
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    @NonNull
    public View getView() {
        return rootView;
    }

    @Override
    public ImageView getImageView() {
        // This layout offers no image view, so the base receives null here, as it does from the
        // tag, subtitle, cover and icon getters below.
        return null;
    }

    @Override
    public TextView getTagView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.title);
    }

    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public ImageView getCoverView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.image_container);
    }

    @Override
    public void applyRender() {
        // Renders into the image_container group returned by getBannerContainer, which must exist
        // in the layout for the render to have a target.
        setRender(new BannerRender(getBannerContainer()));
    }

}
