package unnamed;

import android.app.Activity;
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

    public void release() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        activity = null;
    }
}
