/*
 * Declares a function of an int and a long that returns R. The nested helper adapts a
 * single-argument LongFunction by ignoring the int and passing only the long.
 */
package unnamed;

import com.annimon.stream.Objects;
import com.annimon.stream.function.LongFunction;

/**
 * 对应于 {@link java.util.function.BiFunction}
 */
public interface IntLongFunction<R> {

    R apply(int value1, long value2);

    class IntLongFunctions {
        public static <R> IntLongFunction<R> fromLongFunction(
                LongFunction<? extends R> underlying) {
            // A null function fails here, when the adapter is created, instead of later inside
            // apply.
            Objects.requireNonNull(underlying);
            return new IntLongFunction<R>() {
                @Override
                public R apply(int value1, long value2) {
                    return underlying.apply(value2);
                }
            };
        }
    }
}
