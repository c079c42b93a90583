package unnamed;

/**
 * 映射迭代器
 */
public class DoubleMappingIterator extends DoubleIterators.DoubleIterator{
    public final DoubleIterators.DoubleIterator source;
    public final DoubleMapper mapper;

    /**
     * Instantiates a new Mapping iterator.
     *
     * @param source the source
     * @param mapper the mapper
     */
    public DoubleMappingIterator(DoubleIterators.DoubleIterator source, DoubleMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public double nextDouble() {
        // Maps one element per call, lazily. The element count and end of iteration are exactly
        // those of the source.
        double next = source.nextDouble();
        return mapper.applyAsDouble(next);
    }
}
