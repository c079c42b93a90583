/*
 * Pairs a position's config with a flag saying whether the preset wins over a request. Both fields
 * are public final, so reading the field or calling getConfig gives the same config.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A preset (shipped) strategy found for a position, and whether it is preferred over a request. */
public class PresetStrategyResult {
    public final PositionConfigBean config;
    public final boolean preferPreset;

    public PresetStrategyResult(PositionConfigBean config, boolean preferPreset) {
        this.config = config;
        this.preferPreset = preferPreset;
    }

    public PositionConfigBean getConfig() {
        return config;
    }
}
