package unnamed;

public class ReducingIntIterator extends PrimitiveIterators.IntIterator {
  public final IndexedIterators.CountingIntIterator iterator;
  public final IntReducer reducer;

  public ReducingIntIterator(IndexedIterators.CountingIntIterator iterator, IntReducer reducer) {
    this.iterator = iterator;
    this.reducer = reducer;
  }

  @Override
  public boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public int nextInt() {
    // Arguments are evaluated left to right, so the count is read before next() advances.
    return reducer.applyAsInt(iterator.getCount(), iterator.next());
  }
}
