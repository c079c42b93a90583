/*
 * Binds a Baidu NativeResponse to the container inherited from AdRenderer and forwards the SDK's
 * interaction callbacks to one AdShowListenerAdapter. render either fails at once or registers the
 * container. After that, exposure, exposure failure and both kinds of click are reported as they
 * arrive.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Renders a Baidu feed response into the popup config's container: the container is registered
 * with the SDK as the ad's view, so exposure and clicks come back through the SDK's listener.
 * Without a container the show fails.
 */
public class BaiduFeedAdRenderer extends AdRenderer<NativeResponse> {
    public final Context context;
    public final NativeResponse response;
    public final AdEventListener loaderListener;

    public BaiduFeedAdRenderer(Context context, NativeResponse response, AdEventListener loaderListener) {
        this.context = context;
        this.response = response;
        this.loaderListener = loaderListener;
    }

    @Override
    public void render(AdShowListenerAdapter showListener) {
        // Without a show listener, events go to an adapter over the loader's listener, so show
        // results still reach the loader.
        AdShowListenerAdapter events = showListener != null ? showListener : new AdShowListenerAdapter(loaderListener, null);
        ViewGroup target = container;
        if (target == null) {
            events.onAdShowFailed(new AdErrorInfo(-1, "百度信息流没有可展示的容器"));
            return;
        }
        // The container is emptied before registration, so no views from an earlier render stay
        // inside it.
        target.removeAllViews();
        // The container itself is the only click view, so a tap anywhere in it counts; the
        // creative view list passed next is empty.
        List<android.view.View> clickViews = new ArrayList<>(Collections.singletonList(target));
        response.registerViewForInteraction(target, clickViews, new ArrayList<>(), new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                events.onAdShowed();
            }

            @Override
            public void onADExposureFailed(int reason) {
                events.onAdShowFailed(new AdErrorInfo(reason, "百度信息流曝光失败"));
            }

            // Status changes are not forwarded to the show listener.
            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdClick() {
                events.onAdClicked();
            }

            // Union clicks are reported the same way as ordinary clicks, so the listener cannot
            // tell them apart.
            @Override
            public void onAdUnionClick() {
                events.onAdClicked();
            }
        });
    }
}
