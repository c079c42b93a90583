/*
 * Lazily filters an indexed source, yielding only elements whose source index and value both pass
 * the predicate. hasNext looks ahead by calling advance, which stores the next match in current
 * and records in matched whether one was found. The fetched flag marks that lookahead as pending,
 * so repeated hasNext calls return the same answer without skipping elements, and next hands out
 * the buffered element and clears fetched.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import com.annimon.stream.function.IndexedPredicate;
import com.annimon.stream.iterator.IndexedIterator;

public class FilterIterator<T> implements Iterator<T> {
    public final IndexedIterator<? extends T> source;

    public final IndexedPredicate<? super T> predicate;

    public boolean fetched;

    public boolean matched;

    public T current;

    public FilterIterator(IndexedIterator<? extends T> source, IndexedPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    public final void advance() {
        while(this.source.hasNext()) {
            // The index is read before next() so that the predicate gets the position of the
            // element being fetched.
            int i = this.source.getIndex();
            this.current = this.source.next();
            if(this.predicate.test(i, this.current)) {
                this.matched = true;
                return;
            }
        }
        // Reached only when the source is exhausted, so hasNext stays false from then on.
        this.matched = false;
    }

    public boolean hasNext() {
        if (!this.fetched) {
            advance();
            this.fetched = true;
        }

        return this.matched;
    }

    public T next() {
        if (!this.fetched) {
            this.matched = hasNext();
        }

        if (!this.matched) {
            throw new NoSuchElementException();
        } else {
            this.fetched = false;
            return this.current;
        }
    }

    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
