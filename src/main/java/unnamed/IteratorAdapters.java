/*
 * Counting wrappers around the library's primitive long, int and double iterators. Each passes
 * hasNext straight to its delegate, and each returned element adds step to an int counter that
 * starts at a chosen value. After n elements, getCount returns start + n * step: with start 10 and
 * step 2, three elements give 16. The one-argument constructors use start 0 and step 1, so the
 * count is the number of elements taken. The three classes differ only in element type.
 */
package unnamed;

import com.annimon.stream.iterator.PrimitiveIterator;

public final class IteratorAdapters {

  public static class CountingLongIterator extends PrimitiveIterator.OfLong {
    public final PrimitiveIterator.OfLong delegate;
    public final int step;
    public int count;
    public CountingLongIterator(PrimitiveIterator.OfLong delegate) {
      this(0, 1, delegate);
    }
    public CountingLongIterator(int start, int step, PrimitiveIterator.OfLong delegate) {
      this.delegate = delegate;
      this.step = step;
      this.count = start;
    }

    @Override
    public boolean hasNext() {
      return delegate.hasNext();
    }

    @Override
    public long nextLong() {
      // The element is taken from the delegate before count moves, so an exception thrown by the
      // delegate leaves count unchanged.
      long result = delegate.next();
      count+=step;
      return result;
    }

    public int getCount() {
      return count;
    }
  }
  public static class CountingIntIterator extends PrimitiveIterator.OfInt {
    public final PrimitiveIterator.OfInt delegate;
    public final int step;
    public int count;
    public CountingIntIterator(PrimitiveIterator.OfInt delegate) {
      this(0, 1, delegate);
    }
    public CountingIntIterator(int start, int step, PrimitiveIterator.OfInt delegate) {
      this.delegate = delegate;
      this.step = step;
      this.count = start;
    }

    @Override
    public boolean hasNext() {
      return delegate.hasNext();
    }

    @Override
    public int nextInt() {
      int result = delegate.next();
      count+=step;
      return result;
    }

    public int getCount() {
      return count;
    }
  }
  public static class CountingDoubleIterator extends PrimitiveIterator.OfDouble {
    public final PrimitiveIterator.OfDouble delegate;
    public final int step;
    public int count;
    public CountingDoubleIterator(PrimitiveIterator.OfDouble delegate) {
      this(0, 1, delegate);
    }
    public CountingDoubleIterator(int start, int step, PrimitiveIterator.OfDouble delegate) {
      this.delegate = delegate;
      this.step = step;
      this.count = start;
    }

    @Override
    public boolean hasNext() {
      return delegate.hasNext();
    }

    @Override
    public double nextDouble() {
      double result = delegate.next();
      count+=step;
      return result;
    }

    public int getCount() {
      return count;
    }
  }
}
