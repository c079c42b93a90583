/*
 * Holds the transition factory applied when a Glide load finishes, as a fluent options object.
 * Every setter goes through setTransition, which rejects null and returns self() typed as CHILD,
 * so calls chain on the subclass without casts. The factory starts as NoTransition and is the only
 * state, so equals, hashCode and the shallow clone all turn on that one field.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewAnimationFactory;
import com.bumptech.glide.request.transition.ViewPropertyAnimationFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
public abstract class AbstractTransitionOptions<CHILD extends AbstractTransitionOptions<CHILD, TranscodeType>, TranscodeType> implements Cloneable {
    public TransitionFactory<? super TranscodeType> transition = NoTransition.getFactory();

    @Override
    public final CHILD clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares the same factory instance;
            // because the class implements Cloneable, the catch branch is not expected to run.
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @NonNull
    public final CHILD setTransition(@NonNull TransitionFactory<? super TranscodeType> transition) {
        this.transition = Preconditions.checkNotNull(transition);
        return self();
    }

    @Override
    public boolean equals(Object obj) {
        // Any subclass instance with an equal factory counts as equal, whatever its CHILD type.
        if (obj instanceof AbstractTransitionOptions) {
            return Util.bothNullOrEqual(this.transition, ((AbstractTransitionOptions<?, ?>) obj).transition);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (this.transition != null) {
            return this.transition.hashCode();
        }
        return 0;
    }

    @NonNull
    public final CHILD transform(@NonNull ViewPropertyTransition.Animator viewReadyCallback) {
        return setTransition(new ViewPropertyAnimationFactory<>(viewReadyCallback));
    }

    public final TransitionFactory<? super TranscodeType> getTransition() {
        return this.transition;
    }

    @NonNull
    public final CHILD resetTransition() {
        return setTransition(NoTransition.getFactory());
    }

    public final CHILD self() {
        // The unchecked cast holds only if each subclass names itself as CHILD.
        return (CHILD) this;
    }

    @NonNull
    public final CHILD placeholder(int i) {
        // Replaces the current transition with a ViewAnimationFactory built from i.
        return setTransition(new ViewAnimationFactory<>(i));
    }
}
