/*
 * An AdCacheManager2 whose lookups all go through poolKey. poolKey adds the share prefix in a
 * shared pool and leaves the key as given otherwise. Each lookup builds a CacheQuery with
 * keepCache(query): true only looks, false takes the ad. The priced variants also pass the price
 * loader and the show flag, then filter the result against that loader through above or
 * aboveLoaders.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The normal pool (per position key, the key as it is) and the shared pool (per ad kind, under
 * "AD_CODE_SHARE_POOL_", served to the positions of the asking scene).
 */
public class SharedPool extends AdCacheManager2 implements SharedPoolApi {
    public static final String SHARE_PREFIX = "AD_CODE_SHARE_POOL_";
    /**
     * This flag is true for the no-argument constructor, which also names the pool "share".
     */
    private final boolean shared;

    public SharedPool() {
        this("share", true);
    }

    public SharedPool(String name, boolean shared) {
        super(name);
        this.shared = shared;
    }

    @Override
    protected String poolKey(String key) {
        // In a shared pool a key k becomes AD_CODE_SHARE_POOL_k; a normal pool uses k unchanged.
        return shared ? SHARE_PREFIX + key : key;
    }

    @Override
    public AdLoader findLoader(String key, boolean query) {
        // The one-argument findLoader passes query true and only looks; getLoader passes false and
        // takes the ad.
        return fetchHighPriority(CacheQuery.Builder.create(poolKey(key)).keepCache(query).build());
    }

    @Override
    public AdLoader findLoader(String key) {
        return findLoader(key, true);
    }

    @Override
    public AdLoader getLoader(String key) {
        return findLoader(key, false);
    }

    @Override
    public AdLoader findLoader(String type, String sceneId, String vaPosId, boolean query) {
        return fetchHighPriority(CacheQuery.Builder.create(poolKey(type)).sourceFilter(sceneId).typeFilter(vaPosId)
                .keepCache(query).build());
    }

    @Override
    public AdLoader findCachedLoader(String type, String sceneId, String vaPosId) {
        return findLoader(type, sceneId, vaPosId, false);
    }

    @Override
    public AdLoader[] findLoaders(String type, String sceneId, String vaPosId, AdLoader priceLoader, boolean isShow) {
        return aboveLoaders(fetchTwoHighPriority(CacheQuery.Builder.create(poolKey(type)).sourceFilter(sceneId)
                .typeFilter(vaPosId).targetLoader(priceLoader).showLimit(isShow).keepCache(true).build()), priceLoader);
    }

    @Override
    public AdLoader findLoader(String type, String sceneId, String vaPosId, AdLoader priceLoader, boolean isShow, boolean query) {
        return above(fetchHighPriority(CacheQuery.Builder.create(poolKey(type)).sourceFilter(sceneId).typeFilter(vaPosId)
                .targetLoader(priceLoader).showLimit(isShow).keepCache(query).build()), priceLoader);
    }

    @Override
    public boolean hasSharedLoader(String key, String type) {
        // The kind is checked in both modes. The position key is checked only in a normal pool,
        // because a shared pool would look it up under the prefix as if it were a kind.
        return hasCache(type) || (!shared && hasCache(key));
    }

    @Override
    public boolean hasCache(String key) {
        // containsKey guards the get, and a present but empty set counts as no cache.
        return pools.containsKey(poolKey(key)) && !pools.get(poolKey(key)).isEmpty();
    }
}
