package unnamed;

/** The temporary pool's interface (the strategies' base). */
public interface TempPoolApi extends AdStrategy {
}
