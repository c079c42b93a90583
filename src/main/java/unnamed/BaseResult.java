/*
 * Immutable pair of a kind code and a value; the one-argument constructor leaves the value null.
 */
package unnamed;

/**
 * A result of one kind (an int) with an optional value.
 */
public class BaseResult<T> {
    public final int kind;
    public final T value;

    public BaseResult(int kind) {
        this(kind, null);
    }

    public BaseResult(int kind, T value) {
        this.kind = kind;
        this.value = value;
    }
}
