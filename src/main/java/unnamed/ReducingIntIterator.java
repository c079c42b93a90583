/*
 * Maps each int from a counting iterator through a binary operator that also receives that
 * iterator's count.
 */
package unnamed;

import com.annimon.stream.function.IntBinaryOperator;
import com.annimon.stream.iterator.PrimitiveIterator;

public class ReducingIntIterator extends PrimitiveIterator.OfInt {
  public final IteratorAdapters.CountingIntIterator iterator;
  public final IntBinaryOperator reducer;

  public ReducingIntIterator(IteratorAdapters.CountingIntIterator iterator, IntBinaryOperator reducer) {
    this.iterator = iterator;
    this.reducer = reducer;
  }

  @Override
  public boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public int nextInt() {
    // The count is read before next() advances the source, because Java evaluates arguments left
    // to right.
    return reducer.applyAsInt(iterator.getCount(), iterator.next());
  }
}
