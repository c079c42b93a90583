/*
 * Rounds a BigDecimal to a double under a given RoundingMode. It delegates to a shared
 * BigDecimalOps singleton, which supplies DoubleRounder with BigDecimal subtraction, sign and
 * conversions.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.math.BigDecimal;
import java.math.RoundingMode;

@GwtIncompatible
public class BigDecimalRounding {
    public static double roundToDouble(BigDecimal bigDecimal,  RoundingMode mode) {
        return BigDecimalOps.INSTANCE.roundToDouble(bigDecimal, mode);
    }


    public static class BigDecimalOps extends DoubleRounder<BigDecimal> {
        public static final BigDecimalOps INSTANCE = new BigDecimalOps();


        @Override
        public BigDecimal minus(BigDecimal x, BigDecimal y) {
            return x.subtract(y);
        }

        @Override
        public double toDouble(BigDecimal x) {
            return x.doubleValue();
        }

        @Override
        public int sign(BigDecimal x) {
            return x.signum();
        }

        @Override
        public BigDecimal fromDouble(double value, RoundingMode mode) {
            // The mode argument is not used here. new BigDecimal(double) holds the exact binary
            // value of the double, so the conversion itself needs no rounding.
            return new BigDecimal(value);
        }
    }
}
