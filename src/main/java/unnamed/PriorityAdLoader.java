/*
 * Reuses DefaultAdLoader's whole load flow and passes every constructor argument straight to it.
 * The one change is that this loader reports having no timeout.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Loader of a custom source's highest-priority task: it waits for the task without a timeout. */
public class PriorityAdLoader extends DefaultAdLoader {
    public PriorityAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config,
                            AdEventListener listener, AdLoadStrategy strategy, String physicalPosId) {
        super(context, adSource, config, listener, strategy, physicalPosId);
    }

    /**
     * This override is the loader's only difference from DefaultAdLoader; everything else runs as
     * in the parent.
     */
    @Override
    public boolean hasTimeout() {
        return false;
    }
}
