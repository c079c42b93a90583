package unnamed;

import android.view.animation.Interpolator;

/**
 * Tween over Integer values; each step's value comes from InterpolationUtils.lerp applied to
 * start, stop and the current ratio.
 */
public class IntegerTween extends Tween<Integer> {
    /**
     * Constructs a tween.
     *
     * @param begin The starting value of the tween.
     * @param end   The ending value of the tween.
     */
    public IntegerTween(Integer begin, Integer end) {
        super(begin, end);
    }

    @Override
    public Integer interpolate(Integer start, Integer stop, float ratio) {
        return InterpolationUtils.lerp(start, stop, ratio);
    }

    /**
     * Constructs an tween.
     *
     * @param begin        The starting value of the tween.
     * @param end          The ending value of the tween.
     * @param interpolator The tween interpolator, which defines the curve for the
     *                     tween.
     */
    public IntegerTween(Integer begin, Integer end, Interpolator interpolator) {
        super(begin, end, interpolator);
    }
}
