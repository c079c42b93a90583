/*
 * Shows a loaded feed ad inside the container the renderer holds. It clears the container, then
 * registers it with the SDK as the ad view and as the only entry in the click list, passing the
 * interaction listener given at construction. A missing container is reported to the show listener
 * as error 601 instead.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Renders a GroMore self-rendered feed ad into the popup config's container: the container is
 * registered with the SDK as the ad's view, so exposure and clicks come back through the
 * controller's interaction listener. Without a container the show fails.
 */
public class MediationRequest extends AdRenderer<TTFeedAd> {
    public final TTFeedAd feedAd;
    public final AdEventListener loaderListener;
    public final TTNativeAd.AdInteractionListener interactionListener;

    public MediationRequest(TTFeedAd feedAd, AdEventListener loaderListener, TTNativeAd.AdInteractionListener interactionListener) {
        this.feedAd = feedAd;
        this.loaderListener = loaderListener;
        this.interactionListener = interactionListener;
    }

    @Override
    public void render(AdShowListenerAdapter showListener) {
        // container comes from the AdRenderer base. Reading it once means the null check and the
        // registration both use the same view.
        ViewGroup target = container;
        if (target == null) {
            showListener.onAdShowFailed(new AdErrorInfo(601, "广告容器为空"));
            return;
        }
        // Old children are removed first, so a reused container does not keep an earlier render's
        // views.
        target.removeAllViews();
        // The first list is a mutable copy holding only the container, and the second list is
        // empty.
        feedAd.registerViewForInteraction(target, new ArrayList<View>(Collections.singletonList(target)), new ArrayList<View>(), interactionListener);
    }
}
