/*
 * Banner style for video draw ads. It inflates its own layout, builds a BannerRender on the ad
 * container with image style 2, and finds the title, description, tag, icon, click and button
 * views in rootView. The cover image and full-screen button are null for this style. The action
 * button gets a rounded gradient running from bottom left to top right and a text color, both of
 * which can be changed through the setters before getButtonView is called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.banner_render.ImageStyle;

/**
 * 视频 draw 样式
 */
public class VideoDrawBannerStyle extends BannerStyleBase {

    public int buttonTextColor = Color.parseColor("#ffffff");
    /**
     * Default gradient stops as signed ARGB ints; the array is kept at two or more entries, the
     * count getButtonView checks for.
     */
    public int[] gradientColors = new int[]{-703155, -3656204};

    public VideoDrawBannerStyle(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_draw_style_layout;
    }

    @ImageStyle
    public int getImageStyle() {
        return 2;
    }

    @Override
    public void initBannerRender() {
        BannerRender bannerRender = new BannerRender(getBannerContainer());
        bannerRender.setImageStyle(getImageStyle());
        setBannerRender(bannerRender);
    }

    @Override
    @NonNull
    public View getClickView() {
        return rootView.findViewById(R.id.click_view);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.ad_view_container);
    }

    @Override
    public ImageView getCoverImage() {
        // 视频无封面
        return null;
    }

    @Override
    public View getFullScreenButton() {
        // 视频无全屏按钮
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public TextView getDescriptionView() {
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public TextView getButtonView() {
        // Each call builds a new drawable and sets it on the button, so setter changes take effect
        // the next time this is called.
        TextView btn = rootView.findViewById(R.id.ad_btn);
        // 修改按钮底色渐变
        if (gradientColors != null && gradientColors.length > 1) {
            GradientDrawable bt = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            bt.setCornerRadius(DensityHelper.toPixels(22.0F));
            bt.setShape(GradientDrawable.RECTANGLE);
            btn.setBackground(bt);
        }
        // 修改按钮文字颜色
        if (buttonTextColor != 0)
            btn.setTextColor(buttonTextColor);
        return btn;
    }

    /**
     * A value of 0 makes getButtonView keep the layout's own text color, because 0 is treated as
     * unset; this also means fully transparent black cannot be applied.
     */
    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * One color is doubled into a flat two-stop gradient, for example {c} becomes {c, c}; null or
     * empty input keeps the current colors.
     */
    public void setGradientColors(int[] gradientColors) {
        if (gradientColors != null && gradientColors.length > 1) {
            this.gradientColors = gradientColors;
        } else if (gradientColors != null && gradientColors.length == 1) {
            this.gradientColors = new int[]{gradientColors[0], gradientColors[0]};
        }
    }
}
