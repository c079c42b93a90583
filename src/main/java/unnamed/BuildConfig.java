package unnamed;

/** The engine's build switches: debug is the SDK's debug setting (SdkParams). */
public final class BuildConfig {
    private BuildConfig() {
    }

    public static boolean isDebug() {
        SdkParams config = AdSdkFacade.getConfig();
        return config != null && config.isDebug();
    }
}
