/*
 * Defines a callback that takes a primitive double, plus helpers that compose such callbacks.
 * andThen runs two callbacks in order on the same value. andThenOnError runs a throwing callback
 * and, only if it throws, passes the same value to a second callback that may be null.
 * suppressErrors is that case with no second callback, so any Throwable is swallowed.
 */
package unnamed;

/**
 * Consumer that accepts a double value.
 */
public interface DoubleAction {
    void accept(double value);

    class DoubleActionCombinators {
        public static DoubleAction andThen(DoubleAction first, DoubleAction then) {
            return new DoubleAction() {
                @Override
                public void accept(double t) {
                    first.accept(t);
                    // Runs only if first returns normally; an exception from first propagates and
                    // skips this call.
                    then.accept(t);
                }
            };
        }

        /**
         * Runs the given action; if it throws, the optional fallback action is run instead.
         */
        public static DoubleAction andThenOnError(ThrowingDoubleConsumer<Throwable> onErrorAction,
                DoubleAction thenAction) {
            return new DoubleAction() {
                @Override
                public void accept(double t) {
                    try {
                        onErrorAction.accept(t);
                    } catch (Throwable err) {
                        // The caught Throwable is dropped; with a null fallback nothing else
                        // happens.
                        if (thenAction != null) {
                            thenAction.accept(t);
                        }
                    }
                }
            };
        }

        public static DoubleAction suppressErrors(ThrowingDoubleConsumer<Throwable> onErrorAction) {
            return andThenOnError(onErrorAction, null);
        }
    }
}
