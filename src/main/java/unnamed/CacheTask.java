package unnamed;

/** A task that TaskStack keeps per thread; nothing in the tree shows its members. */
public interface CacheTask {
}
