/*
 * Reads the global shared-pool switch from the feature config. For a single position, it combines
 * that switch with the fallback check of the pool manager.
 */
package unnamed;

/** Whether the shared pool serves ads, and to which positions. */
public final class SharedPoolSwitch {
    private static final SharedPoolSwitch INSTANCE = new SharedPoolSwitch();

    private SharedPoolSwitch() {
    }

    public static SharedPoolSwitch getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled() {
        return AdFeatureConfig.getInstance().isSharePoolEnabled();
    }

    /** A position takes shared ads unless the global config excludes it from the pools. */
    public boolean isPositionEnabled(String positionId) {
        // Both checks must hold. When the switch is off, the position config is never fetched.
        return isEnabled() && BottomAdPoolManager.getInstance().isFallbackEnabled(positionId, ConfigHolder.getPositionConfig(positionId));
    }
}
