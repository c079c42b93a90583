/*
 * Holds one fallback-pool config item for the worker that fills the pool. The field is final, but
 * the item is the caller's own object, not a copy.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;

/** A fallback pool's config handed to the worker that fills it. */
public class AdPoolItemWrapper {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem configItem;

    public AdPoolItemWrapper(BottomAdPoolConfig.BottomAdPoolConfigItem configItem) {
        this.configItem = configItem;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getConfigItem() {
        return configItem;
    }
}
