/*
 * Immutable pair of the headline and developer name read off a native ad; either may be null as
 * given.
 */
package unnamed;

/** The material of a self-rendered (native) ad that the engine reads: headline and app developer. */
public class NativeAdData {
    public final String headline;
    public final String appDevName;

    public NativeAdData(String headline, String appDevName) {
        this.headline = headline;
        this.appDevName = appDevName;
    }

    public String getHeadline() {
        return headline;
    }

    public String getAppDevName() {
        return appDevName;
    }
}
