/*
 * An instance wrapper over the static AdConfigRepository, so callers reach saved position configs
 * through an object. Both methods pass the position id through unchanged.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The controller's access to the saved position configs. */
public class AdCacheHelper {
    public PositionConfigBean getCachedConfig(String positionId) {
        return AdConfigRepository.getCachedConfig(positionId);
    }

    public void saveConfig(String positionId, PositionConfigBean config) {
        AdConfigRepository.saveConfig(positionId, config);
    }
}
