/*
 * A singleton lookup from a physical position id to its virtual one, through the config
 * ConfigHolder stored.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The virtual position of a physical one, from the position's last config. */
public final class PositionIdMapper {
    private static final PositionIdMapper INSTANCE = new PositionIdMapper();

    private PositionIdMapper() {
    }

    public static PositionIdMapper getInstance() {
        return INSTANCE;
    }

    public String findVirtualPositionId(String physicalPosId) {
        PositionConfigBean config = ConfigHolder.getPositionConfig(physicalPosId);
        // Null when no config was stored for the position.
        return config != null ? config.getVAdPosId() : null;
    }
}
