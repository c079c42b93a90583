/*
 * Delegates to AdSdkFacade.getSdkVersion, so the two always report the same version string.
 */
package unnamed;

/** The SDK's version as the reports name it. */
public final class SdkBuildInfo {
    private SdkBuildInfo() {
    }

    public static String getVersionName() {
        return AdSdkFacade.getSdkVersion();
    }
}
