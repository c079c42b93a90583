/*
 * Defines an ad pool. Loaders can be looked at or taken by key, or by kind filtered to a scene and
 * virtual position. Priced variants return only ads ranked against a given loader. Raw entry
 * access and storing and releasing round out the pool.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * A pool keyed by position (the normal pool, keyed by the virtual or physical position) or by ad
 * kind shared across positions (the shared pool, filtered by the asking scene).
 */
public interface SharedPoolApi {
    /** The best ad for the key (query: only look). */
    AdLoader findLoader(String key, boolean query);

    /**
     * In SharedPool this only looks, the same as findLoader(key, true).
     */
    AdLoader findLoader(String key);

    /** Takes the best ad for the key. */
    AdLoader getLoader(String key);

    /** The best ad of the kind for the asking scene / virtual position (query: only look). */
    AdLoader findLoader(String type, String sceneId, String vaPosId, boolean query);

    /**
     * In SharedPool this is the query=false form, so it takes the ad out.
     */
    AdLoader findCachedLoader(String type, String sceneId, String vaPosId);

    /** The two best ads of the kind for the asking scene above the price loader's eCPM. */
    AdLoader[] findLoaders(String type, String sceneId, String vaPosId, AdLoader priceLoader, boolean isShow);

    /**
     * Gives the single best ad of the kind against the price loader; query true only looks.
     */
    AdLoader findLoader(String type, String sceneId, String vaPosId, AdLoader priceLoader, boolean isShow, boolean query);

    AdLoader[] findLoaders(String key, AdLoader priceLoader, boolean isShow);

    AdLoader findLoader(String key, AdLoader priceLoader, boolean isShow, boolean query);

    /** Whether the pool holds an ad for the position key or the kind. */
    boolean hasSharedLoader(String key, String type);

    /**
     * In SharedPool this is true only when the set under the key holds at least one entry.
     */
    boolean hasCache(String key);

    Set<AdCacheEntry> getEntries(String key, boolean getMode);

    Collection<? extends SortedSet<AdCacheEntry>> getAllSets();

    void storeLoader(String key, AdLoader adLoader);

    void releaseStrategy(String key, AdStrategy strategy);
}
