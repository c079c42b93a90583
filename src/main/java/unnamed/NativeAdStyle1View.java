/*
 * Maps the views of one native ad style onto the getters BannerStyleBase declares: each getter
 * finds its view by id in rootView and casts it to the expected widget type. getLayoutId names the
 * layout, getLogoView returns null, the clickable view is the default button, and
 * attachBannerContainer wraps the banner container in a BannerRender and registers it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class NativeAdStyle1View extends BannerStyleBase {

    public NativeAdStyle1View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getSubtitleView() {
        return (TextView) rootView.findViewById(R.id.ad_subtitle);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        // Annotated nullable: findViewById returns null when the current layout has no such id.
        return (ViewGroup) rootView.findViewById(R.id.fl_shake_group);
    }


    @Override
    public ImageView getIconView() {
        return (ImageView) rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public void attachBannerContainer() {
        ViewGroup bannerContainer = getBannerContainer();
        // The render wraps advanced_view_container, which must already be present in rootView when
        // this runs.
        final BannerRender bannerRender = new BannerRender(bannerContainer);
        setBannerRender(bannerRender);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getDiscountTag() {
        return (TextView) rootView.findViewById(R.id.discount_tag);
    }

    @NonNull
    @Override
    public View getClickableView() {
        // Clicks go to default_btn, so the NonNull contract holds only while the layout contains
        // that id.
        return getDefaultButton();
    }

    @Override
    public ImageView getLogoView() {
        // This style has no logo view.
        return null;
    }

    @Override
    public TextView getDefaultButton() {
        return (TextView) rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_1;
    }


}
