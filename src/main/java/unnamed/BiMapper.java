/*
 * Defines a two-argument mapping function plus static helpers that build new mappers from existing
 * ones, either by feeding the result through a single-argument Function or by swapping the
 * argument order.
 */
package unnamed;

import com.annimon.stream.Objects;
import com.annimon.stream.function.Function;

public interface BiMapper<T, U, R> {
    R apply(T t, U u);

    class BiMappers {
        /**
         * Neither argument is null-checked here, so a null mapper only fails later, when apply is
         * called.
         */
        public static <T, U, R, V> BiMapper<T, U, V> andThen(BiMapper<? super T, ? super U, ? extends R> beforeMapper,
                                                                  Function<? super R, ? extends V> afterMapper) {
            return new BiMapper<T, U, V>() {
                @Override
                public V apply(T t, U u) {
                    return afterMapper.apply(beforeMapper.apply(t, u));
                }
            };
        }

        /**
         * reverse(m).apply(u, t) returns m.apply(t, u); unlike andThen, a null mapper is rejected
         * when the wrapper is created.
         */
        public static <T, U, R> BiMapper<U, T, R> reverse(BiMapper<? super T, ? super U, ? extends R> beforeMapper) {
            Objects.requireNonNull(beforeMapper);
            return new BiMapper<U, T, R>() {
                @Override
                public R apply(U u, T t) {
                    return beforeMapper.apply(t, u);
                }
            };
        }
    }
}
