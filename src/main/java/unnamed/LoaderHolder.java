/*
 * Wraps a loader for sorted collections. Ordering uses eCPM and then CacheLoaderSelector's
 * priority, both highest first, while equals and hashCode use only the loader's identity.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A pooled loader in the selector's ranking: higher eCPM first, then the pool's rank. */
public class LoaderHolder implements Comparable<LoaderHolder> {
    public final AdLoader loader;

    public LoaderHolder(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(LoaderHolder other) {
        // The same loader compares as 0, which matches equals.
        if (loader == other.loader) {
            return 0;
        }
        int byEcpm = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        if (byEcpm != 0) {
            return byEcpm;
        }
        // This is reached only on an eCPM tie: with both loaders at 3.0, the one with the higher
        // priority sorts first.
        return Integer.compare(CacheLoaderSelector.getLoaderPriority(other.loader), CacheLoaderSelector.getLoaderPriority(loader));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoaderHolder && ((LoaderHolder) o).loader == loader;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(loader);
    }
}
