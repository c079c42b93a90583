/*
 * Rounds floats and doubles half-up to a given number of decimal places by going through
 * BigDecimal.
 */
package com.torrerix.component.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;

public final class NumberUtils {
    @NotNull
    public static final NumberUtils INSTANCE = new NumberUtils();

    private NumberUtils() {
    }

    public final float roundTo(float $this$roundTo, int decimals) {
        // Go through the decimal string so the float's binary error is not rounded
        String valueOf = String.valueOf($this$roundTo);
        BigDecimal bigDecimal = new BigDecimal(valueOf);
        // Example: roundTo(2.345f, 2) builds "2.345", which rounds to 2.35. Negative decimals
        // round to the left of the point, and NaN or infinity fail when the BigDecimal is parsed.
        float f = bigDecimal.setScale(decimals, RoundingMode.HALF_UP).floatValue();
        return f;
    }

    public final double roundTo(double $this$roundTo, int decimals) {
        // Example: 1.005 as a string gives 1.01, whereas new BigDecimal(1.005) holds 1.00499… and
        // would round to 1.00.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf($this$roundTo));
        return bigDecimal.setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
