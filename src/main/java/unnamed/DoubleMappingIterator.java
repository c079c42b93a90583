/*
 * Lazily applies a double-to-double function to each value of a wrapped primitive double iterator.
 * hasNext is forwarded unchanged, and values are transformed only as nextDouble pulls them.
 */
package unnamed;

import com.annimon.stream.function.DoubleUnaryOperator;
import com.annimon.stream.iterator.PrimitiveIterator;

/**
 * 映射迭代器
 */
public class DoubleMappingIterator extends PrimitiveIterator.OfDouble{
    public final PrimitiveIterator.OfDouble source;
    public final DoubleUnaryOperator mapper;

    /**
     * Instantiates a new Mapping iterator.
     *
     * @param source the source
     * @param mapper the mapper
     */
    public DoubleMappingIterator(PrimitiveIterator.OfDouble source, DoubleUnaryOperator mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public double nextDouble() {
        double next = source.nextDouble();
        // The mapper runs once per pulled value; for example, a source value of 2.0 with a
        // squaring mapper returns 4.0.
        return mapper.applyAsDouble(next);
    }
}
