package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a loaded native ad on screen. The loader gives it the container of its popup config before
 * the show; render then builds the ad's view there and reports the show events to the listener.
 * T is the network's native ad object. (The networks' native ads of the later part extend it.)
 */
public abstract class AdRenderer<T> {
    public ViewGroup container;
    public Activity activity;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void render(AdShowListenerAdapter showListener);

    // The ad's material for the native render styles (BannerStyleBase); a network's native ad
    // gives what it has, the rest stays null.
    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    /** The network's ready-made ad view, or null when the ad comes as image URLs. */
    public View getAdView() {
        return null;
    }

    public java.util.List<String> getImageUrls() {
        return null;
    }

    public void release() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        activity = null;
    }
}
