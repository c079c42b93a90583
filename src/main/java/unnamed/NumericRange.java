package unnamed;

/**
 * Stores a boxed `Double` or `Float` and sends `compute` to the `RangeCalculator` method for that
 * type, chosen by the runtime type of `min`.
 */
public class NumericRange extends ValueMatcher {
    public Object value;

    public NumericRange(double value) {
        this.value = Double.valueOf(value);
    }

    public NumericRange(float value) {
        this.value = Float.valueOf(value);
    }

    @Override
    public void compute(Object min, Object max) {
        if (min instanceof Double) {
            RangeCalculator.computeDouble((Double) min, (Double) max, (Double) this.value);
        } else {
            RangeCalculator.computeFloat((Float) min, (Float) max, (Float) this.value);
        }
    }
}
