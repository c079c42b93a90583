/*
 * The constructor inflates the subclass's layout and attaches it when a container is given.
 * setNativeDate is the single entry point. It fills the texts and wires the close view, then runs
 * the four hooks in order. Last it renders through bannerRender, making a default one over
 * getBannerContainer only when no hook or setter supplied one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A native ad render style: inflates getLayoutId() into the container and, given the ad
 * (setNativeDate), writes its title, description and button text into the style's views, renders
 * its image or view through the style's BannerRender and lets the close view take the style away.
 * A style overrides the getters of the views its layout has; the others stay null.
 */
public abstract class BannerStyleBase {
    public final Context context;
    public final View rootView;
    public BannerRender bannerRender;

    public BannerStyleBase(Context context, ViewGroup container) {
        this.context = context;
        // Called from the superclass constructor, so a subclass's getLayoutId runs before that
        // subclass's field initializers and must not depend on them. Passing false for
        // attachToRoot keeps the container's layout params but leaves the adding to the next step.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        // With a null container the view is inflated but left detached, and the caller places it
        // through getView.
        if (container != null) {
            container.addView(rootView);
        }
    }

    public abstract int getLayoutId();

    public abstract ViewGroup getBannerContainer();

    public View getView() {
        return rootView;
    }

    public void setNativeDate(AdRenderer<?> ad) {
        if (ad == null) {
            return;
        }
        setText(getTitleView(), ad.getTitle());
        setText(getSubtitleView(), ad.getDescription());
        // The description goes into both the subtitle and the description views, so a style that
        // has both shows the same text twice.
        setText(getDescriptionView(), ad.getDescription());
        String button = ad.getButtonText();
        setText(getDefaultButton(), button);
        setText(getActionButton(), button);
        // The button text goes to all three button getters, so a style only needs to override the
        // one its layout has.
        setText(getButtonView(), button);
        // getCloseButton takes precedence over getCloseView. A click removes the whole root view
        // from its parent.
        View close = getCloseButton() != null ? getCloseButton() : getCloseView();
        if (close != null) {
            close.setOnClickListener(v -> AdViewUtils.removeFromParent(rootView));
        }
        attachBannerContainer();
        initBannerRender();
        applyRender();
        loadBlurredBackground();
        // A BannerRender set before this call, or made in a hook, is kept. A default is made only
        // when none exists, and after that it is reused on later calls.
        if (bannerRender == null) {
            bannerRender = new BannerRender(getBannerContainer());
        }
        bannerRender.render(ad);
    }

    public void setBannerRender(BannerRender render) {
        this.bannerRender = render;
    }

    public void setRender(BannerRender render) {
        setBannerRender(render);
    }

    /**
     * Like setRender, this only stores the renderer; rendering happens in setNativeDate.
     */
    public void renderBanner(BannerRender render) {
        setBannerRender(render);
    }

    private static void setText(TextView view, String text) {
        // Null views and null texts are skipped, so a missing value leaves the layout's own text
        // in place.
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    // Hooks where a style builds its BannerRender (without one, a plain BannerRender of the
    // banner container).
    public void attachBannerContainer() {
    }

    public void initBannerRender() {
    }

    public void applyRender() {
    }

    public void loadBlurredBackground() {
    }

    // The style's views; null where its layout has none.
    public View getCloseButton() {
        return null;
    }

    public View getCloseView() {
        return null;
    }

    public TextView getTitleView() {
        return null;
    }

    public TextView getSubtitleView() {
        return null;
    }

    public TextView getDescriptionView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ViewGroup getShakeGroup() {
        return null;
    }

    public TextView getDiscountTag() {
        return null;
    }

    /**
     * The defaults chain from getClickableView to getClickView to the root view, so the whole
     * style is clickable unless a subclass narrows it.
     */
    public View getClickableView() {
        return getClickView();
    }

    public View getClickView() {
        return rootView;
    }

    public ImageView getLogoView() {
        return null;
    }

    public TextView getDefaultButton() {
        return null;
    }

    public TextView getActionButton() {
        return null;
    }

    public TextView getButtonView() {
        return null;
    }

    public ImageView getAdTagView() {
        return null;
    }

    public View getTagView() {
        return null;
    }

    public View getOtherLayout() {
        return null;
    }

    public ImageView getExtraImageView() {
        return null;
    }

    public ImageView getCoverImage() {
        return null;
    }

    public ImageView getCoverView() {
        return null;
    }

    public ImageView getImageView() {
        return null;
    }

    public View getFullScreenButton() {
        return null;
    }
}
