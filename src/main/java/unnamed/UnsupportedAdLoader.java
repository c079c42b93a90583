/*
 * Fallback AdLoader whose load immediately reports failure with a message naming the source type.
 * Its show immediately reports a show failure. Neither method touches the network or any views.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The loader of a code position no factory could build: it fails at once and shows nothing. */
public class UnsupportedAdLoader extends AdLoader {
    public UnsupportedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config,
                               AdEventListener listener, AdLoadStrategy strategy, String physicalPosId) {
        super(context, adSource, config, listener, strategy, physicalPosId);
    }

    @Override
    public void load() {
        // Called synchronously inside load, so the listener receives the failure before load
        // returns.
        listener.onAdFailed("未依赖广告源sdk：" + getSourceType());
    }

    @Override
    public void show(Activity activity) {
        listener.onAdShowFailed();
    }
}
