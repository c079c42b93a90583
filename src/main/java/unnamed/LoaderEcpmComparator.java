/*
 * Sorts loaders by eCPM, highest first, with nulls after every loader. The identity check runs
 * first, so two nulls compare as equal.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/** Highest eCPM first; missing loaders last. */
public class LoaderEcpmComparator implements Comparator<AdLoader> {
    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == b) return 0;
        if (a == null) return 1;
        if (b == null) return -1;
        return Double.compare(b.getEcpm(), a.getEcpm());
    }
}
