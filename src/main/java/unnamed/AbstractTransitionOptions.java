package unnamed;

import androidx.annotation.NonNull;

public abstract class AbstractTransitionOptions<CHILD extends AbstractTransitionOptions<CHILD, TranscodeType>, TranscodeType> implements Cloneable {
    public Transition<? super TranscodeType> transition = TransitionFactories.noTransition();

    @Override
    public final CHILD clone() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @NonNull
    public final CHILD setTransition(@NonNull Transition<? super TranscodeType> transition) {
        this.transition = Preconditions.checkNotNull(transition);
        return self();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AbstractTransitionOptions) {
            return EqualityUtil.areEqual(this.transition, ((AbstractTransitionOptions<?, ?>) obj).transition);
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
    public final CHILD transform(@NonNull ViewReadyListener.ViewReadyCallback viewReadyCallback) {
        return setTransition(new ViewReadyTransition<>(viewReadyCallback));
    }

    public final Transition<? super TranscodeType> getTransition() {
        return this.transition;
    }

    @NonNull
    public final CHILD resetTransition() {
        return setTransition(TransitionFactories.noTransition());
    }

    public final CHILD self() {
        return (CHILD) this;
    }

    @NonNull
    public final CHILD placeholder(int i) {
        return setTransition(new PlaceholderTransition<>(i));
    }
}
