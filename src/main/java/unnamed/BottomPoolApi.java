/*
 * Contract that BottomPool fulfils: lookups by ad kind, counts, raw access to entries and sets,
 * and storing or releasing under a key.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The fallback pool: ads kept per ad kind to show when a position's own load brought none. */
public interface BottomPoolApi {
    /**
     * Peeks the top ad of one kind without taking it.
     */
    AdLoader findCachedLoader(String type);

    AdLoader[] findLoaders(String type, AdLoader priceLoader, boolean isShow);

    /**
     * BottomPool forwards this to a four-argument overload, passing false as the last flag.
     */
    AdLoader findLoader(String type, AdLoader priceLoader, boolean isShow);

    /** Takes the best fallback ad of any kind. */
    AdLoader getPoolLoader(Context context);

    int getCount(String type, boolean acceptBidding);

    Set<AdCacheEntry> getEntries(String key, boolean getMode);

    Collection<? extends SortedSet<AdCacheEntry>> getAllSets();

    void storeLoader(String key, AdLoader adLoader);

    void releaseStrategy(String key, AdStrategy strategy);
}
