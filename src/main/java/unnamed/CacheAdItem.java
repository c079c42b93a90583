/*
 * Thin view over a loader. Both getters read through to it live, and a null loader fails on first
 * use.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A pooled ad as the app sees it: its network, code position, kind and eCPM. */
public class CacheAdItem {
    public final AdLoader loader;

    public CacheAdItem(AdLoader loader) {
        this.loader = loader;
    }

    public AdSourceItem getInfo() {
        return loader.getLoaderInfo();
    }

    public double getEcpm() {
        return loader.getEcpm();
    }
}
