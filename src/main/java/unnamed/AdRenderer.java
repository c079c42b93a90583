/*
 * Holds one native ad's state for a show: the container, activity, network ad and listener are set
 * through fields and setters, and render attaches the ad. The network's exposure and click
 * callbacks come back through handleExposure and handleClick to the notifier. The material getters
 * and registerClickViews are neutral defaults that subclasses override. release ends the cycle by
 * emptying the container and dropping it and the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts a loaded native ad on screen. The loader gives it the container of its popup config before
 * the show; render then builds the ad's view there and reports the show events to the listener.
 * T is the network's native ad object. A self-rendered ad (GdtNativeAd) is made with its
 * material (data) and the loader's listener (notifier): the app's views read the material through
 * the getters, and its clicks and exposure reach the notifier once its views are registered.
 */
public abstract class AdRenderer<T> {
    public ViewGroup container;
    public Activity activity;
    public T data;
    public AdEventListener notifier;
    /** The material's image URLs, built on first use. */
    public List<String> imageUrls;

    public AdRenderer() {
    }

    public AdRenderer(T data, AdEventListener notifier) {
        this.data = data;
        this.notifier = notifier;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /** A self-rendered ad by default: the container is its click view. */
    public void render(AdShowListenerAdapter showListener) {
        // Needs setContainer first: with a null container, the list handed on holds null. The list
        // is copied into an ArrayList because singletonList is fixed-size and immutable.
        registerClickViews(container, new ArrayList<>(Collections.singletonList(container)));
    }

    /**
     * The ad's material, for a self-rendered ad and the native render styles (BannerStyleBase): a
     * network's native ad gives what it has, the rest stays null.
     */
    public int getLayoutType() {
        return 0;
    }

    public View getVideoView() {
        return null;
    }

    public String getChannelName() {
        return null;
    }

    public String getBrandName() {
        return null;
    }

    public boolean isAppAd() {
        return false;
    }

    public String getDescription() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    /**
     * Returns the field as it is; nothing in this class sets it, so it stays null unless a
     * subclass fills it.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** Ends the network's ad. */
    public void destroyAd() {
    }

    /** Makes one view of the app's layout the ad's click view. */
    public void bindClickView(ViewGroup adContainer, View clickView) {
        registerClickViews(adContainer, new ArrayList<>(Collections.singletonList(clickView)));
    }

    /** Registers the app's views with the network, whose exposure and clicks come back to handleExposure/handleClick. */
    public void registerClickViews(ViewGroup adContainer, List<View> clickViews) {
    }

    /**
     * Without a notifier the exposure is dropped silently; handleClick does the same for clicks.
     */
    public void handleExposure() {
        if (notifier != null) {
            notifier.onAdShowed();
        }
    }

    public void handleClick() {
        if (notifier != null) {
            notifier.onAdClicked();
        }
    }

    /** The network's ready-made ad view, or null when the ad comes as image URLs. */
    public View getAdView() {
        return null;
    }

    /**
     * Removes every child of the container, not only the ad's view, and drops the activity
     * reference. After this, render would pass a null container, so setContainer must be called
     * again before a new show.
     */
    public void release() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        activity = null;
    }
}
