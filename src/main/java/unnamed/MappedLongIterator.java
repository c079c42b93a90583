package unnamed;

/**
 * The mapper runs lazily, once per nextLong call. hasNext only asks the source and never applies
 * the mapper.
 */
public class MappedLongIterator extends DoubleIterators.LongIterator {

    public final DoubleIterators.LongIterator source;
    public final LongUnaryOperator mapper;

    public MappedLongIterator(final DoubleIterators.LongIterator iterator, final LongUnaryOperator op) {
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
