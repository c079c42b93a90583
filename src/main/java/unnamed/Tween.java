/*
 * Immutable holder of begin and end values and an optional interpolator. Subclasses implement
 * interpolate for their value type.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * A tween from a begin to an end value; subclasses say how a value lies between two others at a
 * ratio, and the interpolator, when given, shapes the ratio.
 */
public abstract class Tween<T> {
    public final T begin;
    public final T end;
    public final Interpolator interpolator;

    public Tween(T begin, T end) {
        // Leaves the interpolator null; nothing in this class substitutes a default.
        this(begin, end, null);
    }

    public Tween(T begin, T end, Interpolator interpolator) {
        this.begin = begin;
        this.end = end;
        this.interpolator = interpolator;
    }

    public abstract T interpolate(T start, T stop, float ratio);
}
