/*
 * A source of already loaded loaders, looked up by key, used to fill a pool.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Gives the loaders it keeps for a key (to fill a pool from). */
public interface LoaderProvider {
    AdLoader[] getCachedLoaders(String key);
}
