/*
 * The product is truncated toward zero, so lerp(0, 10, 0.25f) gives 2 instead of 2.5.
 */
package unnamed;

/**
 * Linear interpolation: ratio 0 gives start, 1 gives stop.
 */
public final class InterpolationUtils {
    public static int lerp(int start, int stop, float ratio) {
        return start + (int) ((stop - start) * ratio);
    }
}
