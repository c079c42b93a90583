/*
 * Holds either one long value or nothing, with a present flag that tells an empty instance apart
 * from one holding zero. Factories choose between the shared EMPTY instance and a new present
 * instance. Transforming methods return this, empty or a new wrapper, and accessors fall back to
 * defaults, suppliers or exceptions when empty. Results can be carried into the stream library's
 * Optional and OptionalDouble types.
 */
package unnamed;

import java.util.NoSuchElementException;
import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.OptionalDouble;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.LongConsumer;
import com.annimon.stream.function.LongFunction;
import com.annimon.stream.function.LongPredicate;
import com.annimon.stream.function.LongSupplier;
import com.annimon.stream.function.LongToIntFunction;
import com.annimon.stream.function.LongUnaryOperator;
import com.annimon.stream.function.Supplier;

public final class OptionalLong {

    /**
     * Shared empty instance returned by empty(), ofNullable(null) and mapLong on an empty value.
     * The public no-argument constructor makes separate empty instances that still compare equal
     * to it.
     */
    public static final OptionalLong EMPTY = new OptionalLong();

    public final boolean present;

    public final long value;

    public OptionalLong() {
        this.present = false;
        this.value = 0;
    }

    public static OptionalLong ofNullable(Long value) {
        if (value == null) {
            return EMPTY;
        } else {
            return new OptionalLong(value.longValue());
        }
    }

    public static OptionalLong of(long value) {
        return new OptionalLong(value);
    }

    public static OptionalLong empty() {
        return EMPTY;
    }

    public OptionalLong(long value) {
        this.present = true;
        this.value = value;
    }

    /**
     * Unlike the other mappers, this function receives the whole wrapper and runs even when the
     * wrapper is empty.
     */
    public <R> R map(Function<OptionalLong, R> mapper) {
        Objects.requireNonNull(mapper);
        return mapper.apply(this);
    }

    public boolean isPresent() {
        return present;
    }

    public <U> Optional<U> flatMap(LongFunction<U> mapper) {
        if (!isPresent())
            return Optional.empty();
        Objects.requireNonNull(mapper);
        // A null result from the mapper yields an empty Optional rather than an error.
        return Optional.ofNullable(mapper.apply(value));
    }

    public OptionalLong filterNot(LongPredicate predicate) {
        return filter(LongPredicate.Util.negate(predicate));
    }

    public IntOptional mapToInt(LongToIntFunction mapper) {
        if (!isPresent()) {
            return IntOptional.empty();
        } else {
            Objects.requireNonNull(mapper);
            return IntOptional.of(mapper.applyAsInt(value));
        }
    }

    public OptionalLong or(Supplier<OptionalLong> supplier) {
        if (isPresent()) {
            return this;
        } else {
            Objects.requireNonNull(supplier);
            // The supplied replacement must itself be non-null, otherwise requireNonNull throws.
            return Objects.requireNonNull(supplier.get());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionalLong)) {
            return false;
        }
        OptionalLong other = (OptionalLong) obj;
        // Two present values compare by value; otherwise equality holds only when both are empty.
        // So empty never equals of(0), even though both store 0.
        return (present && other.present) ? value == other.value : present == other.present;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode boxes the long, giving the same hash as Long.hashCode. All empty
        // instances share hash 0, which matches equals.
        return present ? Objects.hashCode(value) : 0;
    }

    public <X extends Throwable> long orElseThrow(Supplier<X> exceptionSupplier) throws X {
        if (!present) {
            // The supplier is called only on the empty path, so the exception is built lazily.
            throw exceptionSupplier.get();
        }
        return value;
    }

    @Override
    public String toString() {
        return present ? String.format("OptionalLong[%s]", value) : "OptionalLong.empty";
    }

    public boolean isEmpty() {
        return !present;
    }

    public long orElse(long other) {
        return present ? value : other;
    }

    public long get() {
        return getAsLong();
    }

    public OptionalLong ifEmpty(Runnable emptyAction) {
        if (!isPresent()) {
            emptyAction.run();
        }
        return this;
    }

    public long orElseGet(LongSupplier supplier) {
        return present ? value : supplier.getAsLong();
    }

    public OptionalLong peek(LongConsumer consumer) {
        ifPresent(consumer);
        return this;
    }

    public OptionalLong filter(LongPredicate predicate) {
        if (!isPresent()) {
            return this;
        } else {
            // A rejected value collapses to the shared empty instance. An already empty value is
            // returned unchanged without calling the predicate.
            return predicate.test(value) ? this : empty();
        }
    }

    public long getAsLong() {
        if (!present) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public void ifPresent(LongConsumer consumer) {
        if (present)
            consumer.accept(value);
    }

    public void ifPresentOrElse(LongConsumer consumer, Runnable emptyAction) {
        if (present) {
            consumer.accept(value);
        } else {
            emptyAction.run();
        }
    }

    public OptionalLong mapLong(LongUnaryOperator mapper) {
        if (!isPresent()) {
            return empty();
        } else {
            Objects.requireNonNull(mapper);
            return of(mapper.applyAsLong(value));
        }
    }

    public OptionalDouble toOptionalDouble() {
        if (!isPresent()) {
            return OptionalDouble.empty();
        } else {
            // The long widens to double, which rounds values beyond 2^53: for example,
            // 9007199254740993 becomes 9007199254740992.
            return OptionalDouble.of(value);
        }
    }

}
