package unnamed;

/**
 * The reader a ParseCache holds; ParseCache uses nothing from it.
 */
public interface InputReader {
}
