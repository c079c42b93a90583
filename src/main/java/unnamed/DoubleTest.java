/*
 * Tests a double value with an int id; the adapter turns a value-only predicate into such a test.
 */
package unnamed;

import com.annimon.stream.Objects;
import com.annimon.stream.function.DoublePredicate;

public interface DoubleTest {
    boolean test(int id, double value);

    class TestAdapter {
        public static DoubleTest adapt(DoublePredicate condition) {
            // Rejects null at once instead of at the first test call.
            Objects.requireNonNull(condition);
            return new DoubleTest() {
                @Override
                public boolean test(int id, double value) {
                    return condition.test(value);
                }
            };
        } } }
