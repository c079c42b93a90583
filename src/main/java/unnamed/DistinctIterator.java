package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import com.annimon.stream.iterator.LsaExtIterator;

/**
 * Returns each element once. Repeats are judged by equals and hashCode, and seen keeps every
 * distinct element for the iterator's whole life.
 */
public class DistinctIterator<T> extends LsaExtIterator<T> {
    public final Iterator<? extends T> iterator;
    public final Set<T> seen;

    public DistinctIterator(Iterator<? extends T> it) {
        this.iterator = it;
        this.seen = new HashSet();
    }

    // Advances to the next element not returned before; hasNextItem turns false when the source runs out.
    @Override
    public void nextIteration() {
        while (this.hasNext = this.iterator.hasNext()) {
            Object next = this.next = this.iterator.next();
            if (this.seen.add((T) next)) {
                break;
            }
        }
    }
}
