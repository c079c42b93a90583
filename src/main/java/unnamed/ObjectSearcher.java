/*
 * A generic search contract: the handler decides what counts as a match, and search returns that
 * value as T.
 */
package unnamed;

/**
 * Searches an object's graph for a value that the handler finds (ReflectivePathSearcher).
 */
public interface ObjectSearcher<T> {
    T search(Object param, ValueHandler<T> handler);
}
