/*
 * A lazy long iterator over a double iterator: each nextLong pulls the next double from the source
 * and converts it with the mapper. Iteration order, exhaustion and errors all come from the
 * source, and nothing is buffered.
 */
package unnamed;

import com.annimon.stream.function.DoubleToLongFunction;
import com.annimon.stream.iterator.PrimitiveIterator;

public class DoubleToLongMappingIterator extends PrimitiveIterator.OfLong {

    public final PrimitiveIterator.OfDouble source;

    public final DoubleToLongFunction mapper;

    public DoubleToLongMappingIterator(PrimitiveIterator.OfDouble source, DoubleToLongFunction mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    /**
     * Pulls exactly one double per call, so hasNext can defer directly to the source.
     */
    @Override
    public long nextLong() {
        // The mapper runs at pull time, not at construction. A mapper with side effects therefore
        // sees each value exactly once, and only for the values actually consumed.
        return mapper.applyAsLong(source.nextDouble());
    }

}
