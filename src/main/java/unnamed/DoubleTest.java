package unnamed;

public interface DoubleTest {
    boolean test(int id, double value);

    class TestAdapter {
        /**
         * A null condition fails here, not on the first test; the id is never passed on.
         */
        public static DoubleTest adapt(DoubleCondition condition) {
            Checks.checkNotNull(condition);
            return new DoubleTest() {
                @Override
                public boolean test(int id, double value) {
                    return condition.test(value);
                }
            };
        } } }
