package unnamed;

public interface ThrowingFunction<I, R, E extends Throwable> {
    /**
     * Like a function, but may throw the checked type E.
     */
    R apply(I input) throws E;
}
