/*
 * Produces an endless run of longs: seed, step(seed), step(step(seed)) and so on. hasNext always
 * returns true, so callers must limit how many values they take.
 */
package unnamed;

import com.annimon.stream.function.LongUnaryOperator;
import com.annimon.stream.iterator.PrimitiveIterator;

public class IteratingLongIterator extends PrimitiveIterator.OfLong {
    public final LongUnaryOperator stepper;
    public long currentValue;

    public IteratingLongIterator(long seed, LongUnaryOperator step) {
        this.stepper = step;
        this.currentValue = seed;
    }

    @Override
    public boolean hasNext() {
        return true;
    }

    @Override
    public long nextLong() {
        long current = this.currentValue;
        // The next value is computed before the current one is returned, e.g. seed 1 with doubling
        // yields 1, 2, 4.
        this.currentValue = this.stepper.applyAsLong(current);
        return current;
    }
}
