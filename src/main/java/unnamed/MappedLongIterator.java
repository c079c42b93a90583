/*
 * Lazily maps a long iterator: each nextLong pulls one value from the source and returns the
 * mapper's result, while hasNext and exhaustion follow the source.
 */
package unnamed;

import com.annimon.stream.function.LongUnaryOperator;
import com.annimon.stream.iterator.PrimitiveIterator;

public class MappedLongIterator extends PrimitiveIterator.OfLong {

    public final PrimitiveIterator.OfLong source;
    public final LongUnaryOperator mapper;

    public MappedLongIterator(final PrimitiveIterator.OfLong iterator, final LongUnaryOperator op) {
        this.source = iterator;
        this.mapper = op;
    }

    @Override
    public boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public long nextLong() {
        return this.mapper.applyAsLong(this.source.nextLong());
    }

}
