/*
 * Mutable per-layer record: callers set the two public loader fields, and the prefetch groups go
 * into a synchronized set.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Set;
import java.util.Collections;
import java.util.HashSet;

/** A layer's state: the loader it is waiting on and the loader it would show next. */
public class AdState {
    public AdLoader activeLoader;
    public AdLoader displayLoader;
    /** The groups whose prefetch started a request (PrefetchManager). */
    public final Set<String> prefetchGroups = Collections.synchronizedSet(new HashSet<>());

    public void addPrefetchGroup(String groupId) {
        prefetchGroups.add(groupId);
    }
}
