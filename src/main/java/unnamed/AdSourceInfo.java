/*
 * Plain data record for one network registration; its fields are public and set directly after
 * construction.
 */
package unnamed;

/**
 * What a network's androidx.startup initializer registers with AdSourceManager: the network's
 * name, its SDK class (an AdSource) and its loader factory, and the SDK version it was built for.
 */
public class AdSourceInfo {
    public String name;
    public Class<? extends AdSource> sdkClass;
    public Class<? extends AdLoaderFactory> loaderFactoryClass;
    public int sdkVersionCode;
    public String sdkVersionName;

    public AdSourceInfo() {
    }

    public AdSourceInfo(String name) {
        this.name = name;
    }

    /** The key a source's results are grouped under (its name). */
    public String getKey() {
        return name;
    }

    @Override
    public String toString() {
        // With name "x", version name "1.2" and code 12 this gives "AdSourceInfo{x, 1.2(12)}";
        // unset fields print as null or 0.
        return "AdSourceInfo{" + name + ", " + sdkVersionName + "(" + sdkVersionCode + ")}";
    }
}
