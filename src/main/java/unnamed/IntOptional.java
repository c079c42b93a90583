/*
 * Wraps an int that may be absent, using a present flag rather than a sentinel value. One shared
 * EMPTY instance serves empty(), and each present value gets a new instance. The map methods turn
 * a present value into other optional or stream types; an empty one yields their empty forms.
 * Filter, peek and ifNotPresent return this so calls can be chained. Equality compares values only
 * when both are present, and otherwise requires both to be empty.
 */
package unnamed;

import java.util.NoSuchElementException;
import com.annimon.stream.IntStream;
import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.OptionalDouble;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.IntConsumer;
import com.annimon.stream.function.IntFunction;
import com.annimon.stream.function.IntPredicate;
import com.annimon.stream.function.IntSupplier;
import com.annimon.stream.function.IntToDoubleFunction;
import com.annimon.stream.function.IntToLongFunction;
import com.annimon.stream.function.IntUnaryOperator;
import com.annimon.stream.function.Supplier;

public final class IntOptional {
    /**
     * Created once in the static block. The public no-arg constructor can still make other empty
     * instances; they equal EMPTY but are not the same object.
     */
    public static final IntOptional EMPTY;
    public final int value;
    public final boolean present;

    public static IntOptional empty() {
        return IntOptional.EMPTY;
    }

    @Override
    public String toString() {
        // Example: of(5) prints as OptionalInt[5].
        return this.present ? String.format("OptionalInt[%s]", this.value) : "OptionalInt.empty";
    }

    public IntOptional() {
        this.present = false;
        this.value = 0;
    }

    public static IntOptional of(final int value) {
        return new IntOptional(value);
    }

    public static IntOptional ofNullable(final Integer value) {
        if (value == null) {
            return empty();
        }
        // The Integer is unboxed here; null has already been routed to empty().
        return of(value);
    }

    public IntOptional(final int value) {
        this.present = true;
        this.value = value;
    }

    public <R> R transform(final Function<IntOptional, R> function) {
        Objects.requireNonNull(function);
        // The function receives this object itself, present or empty.
        return function.apply(this);
    }

    public boolean isEmpty() {
        return !this.present;
    }

    public boolean isPresent() {
        return this.present;
    }

    public void ifPresent(final IntConsumer consumer) {
        if (this.present) {
            consumer.accept(this.value);
        }
    }

    public void ifPresentOrElse(final IntConsumer action, final Runnable emptyAction) {
        if (this.present) {
            action.accept(this.value);
        } else {
            emptyAction.run();
        }
    }

    /**
     * Returns this when present. Otherwise the supplier and its result both pass through
     * Objects.requireNonNull.
     */
    public IntOptional or(final Supplier<IntOptional> supplier) {
        if (this.isPresent()) {
            return this;
        }
        Objects.requireNonNull(supplier);
        final IntOptional other = Objects.requireNonNull(supplier.get());
        return other;
    }

    public IntOptional peek(final IntConsumer action) {
        this.ifPresent(action);
        return this;
    }

    public int orElse(final int other) {
        return this.present ? this.value : other;
    }

    public int orElseGet(final IntSupplier supplier) {
        // The supplier is called only when the value is absent.
        return this.present ? this.value : supplier.getAsInt();
    }

    public <X extends Throwable> int orElseThrow(final Supplier<X> exceptionSupplier) throws X {
        if (this.present) {
            return this.value;
        }
        // The supplier is called only when the value is absent, and the exception it returns is
        // what gets thrown.
        throw exceptionSupplier.get();
    }

    public IntOptional filter(final IntPredicate predicate) {
        if (!this.isPresent()) {
            return this;
        }
        // A present value that fails the predicate gives the shared empty instance.
        return predicate.test(this.value) ? this : empty();
    }

    public IntOptional filterNot(final IntPredicate predicate) {
        return this.filter(IntPredicate.Util.negate(predicate));
    }

    public IntOptional mapToInt(final IntUnaryOperator mapper) {
        if (!this.isPresent()) {
            return empty();
        }
        // The result is always present, even when the mapper returns 0.
        return of(mapper.applyAsInt(this.value));
    }

    public <U> Optional<U> mapToObj(final IntFunction<U> mapper) {
        if (!this.isPresent()) {
            return Optional.empty();
        }
        return Optional.of(mapper.apply(this.value));
    }

    public OptionalLong mapToLong(final IntToLongFunction mapper) {
        if (!this.isPresent()) {
            return OptionalLong.empty();
        }
        return OptionalLong.of(mapper.applyAsLong(this.value));
    }

    public OptionalDouble mapToDouble(final IntToDoubleFunction mapper) {
        if (!this.isPresent()) {
            return OptionalDouble.empty();
        }
        return OptionalDouble.of(mapper.applyAsDouble(this.value));
    }

    public IntStream toOptionalLong() {
        if (!this.isPresent()) {
            return IntStream.empty();
        }
        // Yields a stream of one element when present, or of none when empty.
        return IntStream.of(this.value);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntOptional)) {
            return false;
        }
        final IntOptional other = (IntOptional)obj;
        // Example: of(3) equals of(3); empty() equals new IntOptional(); of(0) does not equal
        // empty().
        return (this.present && other.present) ? (this.value == other.value) : (this.present == other.present);
    }

    @Override
    public int hashCode() {
        // of(0) and an empty value share hash 0, which is allowed because they are still unequal.
        return this.present ? this.value : 0;
    }

    public int getValue() {
        return this.requireValue();
    }

    public int requireValue() {
        if (this.present) {
            return this.value;
        }
        throw new NoSuchElementException("No value present");
    }

    public IntOptional ifNotPresent(final Runnable action) {
        if (!this.isPresent()) {
            action.run();
        }
        return this;
    }

    static {
        EMPTY = new IntOptional();
    }
}
