/*
 * Records one position's load: its waterfall loaders plus its compare group, published in a static
 * map keyed by physical position id.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The waterfall code positions of a position's latest load, kept per position together with the
 * compare group they were compared in (null when the load had no bidding stage).
 */
public class PositionCompareGroup {
    private static final Map<String, PositionCompareGroup> BOUND = new ConcurrentHashMap<>();

    public final String physicalPosId;
    /**
     * Each single call is synchronized, but iterating the list still needs a lock on the list
     * itself.
     */
    public final List<AdLoader> loaders = Collections.synchronizedList(new ArrayList<>());
    public CompareAdGroup compareGroup;

    public PositionCompareGroup(String physicalPosId) {
        this.physicalPosId = physicalPosId;
    }

    public void addLoader(AdLoader loader) {
        loaders.add(loader);
    }

    public void bindGroup(CompareAdGroup compareGroup, String physicalPosId) {
        this.compareGroup = compareGroup;
        // Binding replaces any earlier record under that id, so of() returns only the latest bound
        // load; the id passed here need not equal this record's physicalPosId.
        BOUND.put(physicalPosId, this);
    }

    public static PositionCompareGroup of(String physicalPosId) {
        // Null for a position that was never bound.
        return BOUND.get(physicalPosId);
    }
}
