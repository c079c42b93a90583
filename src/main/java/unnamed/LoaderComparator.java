/*
 * Orders pooled CacheAdItems by eCPM, highest first. Passing b before a to Double.compare reverses
 * the natural order, so 5.0 sorts before 2.0.
 */
package unnamed;

import java.util.Comparator;

/** Pooled ads, highest eCPM first. */
public class LoaderComparator implements Comparator<CacheAdItem> {
    @Override
    public int compare(CacheAdItem a, CacheAdItem b) {
        return Double.compare(b.getEcpm(), a.getEcpm());
    }
}
