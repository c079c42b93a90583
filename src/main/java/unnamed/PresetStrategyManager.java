/*
 * A registry of preset configs keyed by position id, which the app fills through registerPreset.
 * findPresetStrategy marks a preset as preferred only for the splash scene, while
 * findFallbackStrategy returns it but never as preferred. Both always return a result object,
 * holding a null config when nothing is registered.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Strategies shipped with the app for positions: a preset may be preferred for a load scene
 * (the first splash), and it is the last fallback when the request failed and nothing is cached.
 * The app registers its presets; this app ships none.
 */
public final class PresetStrategyManager {
    /** The splash load scene (AdWorker's priority for splash loads). */
    public static final int SCENE_SPLASH = 4;
    private static final PresetStrategyManager INSTANCE = new PresetStrategyManager();
    private final Map<String, PositionConfigBean> presets = new ConcurrentHashMap<>();

    private PresetStrategyManager() {
    }

    public static PresetStrategyManager getInstance() {
        return INSTANCE;
    }

    public void registerPreset(String positionId, PositionConfigBean config) {
        // Null ids or configs are ignored; a second registration for the same id replaces the
        // first.
        if (positionId != null && config != null) {
            presets.put(positionId, config);
        }
    }

    /** The preset is preferred only for the splash scene. */
    public PresetStrategyResult findPresetStrategy(String positionId, int loadScene) {
        PositionConfigBean config = positionId != null ? presets.get(positionId) : null;
        // Example: a registered preset asked for with loadScene 4 comes back preferred; with any
        // other scene it comes back but not preferred.
        return new PresetStrategyResult(config, config != null && loadScene == SCENE_SPLASH);
    }

    public PresetStrategyResult findFallbackStrategy(String positionId, int loadScene) {
        // loadScene plays no part here.
        return new PresetStrategyResult(positionId != null ? presets.get(positionId) : null, false);
    }
}
