package unnamed;

public class MappedLongIterator2 extends DoubleIterators.LongIterator {

    public final DoubleIterators.DoubleIterator source;

    public final DoubleToLongFunction mapper;

    public MappedLongIterator2(DoubleIterators.DoubleIterator source, DoubleToLongFunction mapper) {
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
        return mapper.applyAsLong(source.nextDouble());
    }

}
