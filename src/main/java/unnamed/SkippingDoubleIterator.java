/*
 * Wraps a double iterator and drops its first skipCount values lazily, on the first hasNext call,
 * and then passes every later value through unchanged.
 */
package unnamed;

import com.annimon.stream.iterator.PrimitiveIterator;

public class SkippingDoubleIterator extends PrimitiveIterator.OfDouble {
    public final PrimitiveIterator.OfDouble delegate;

    public final long skipCount;

    public long skipped;

    public SkippingDoubleIterator(PrimitiveIterator.OfDouble delegate, long skipCount) {
        this.delegate = delegate;
        this.skipCount = skipCount;
        this.skipped = 0L;
    }

    @Override
    public boolean hasNext() {
        // Lazily drop the first skipCount values of the delegate.
        while (delegate.hasNext() && skipped != skipCount) {
            delegate.nextDouble();
            skipped += 1;
        }

        // With skipCount 0 the loop never runs, and this is a plain pass-through.
        return delegate.hasNext();
    }

    @Override
    public double nextDouble() {
        // Depends on hasNext having run first. Without that call, values meant to be skipped are
        // returned.
        return delegate.nextDouble();
    }
}
