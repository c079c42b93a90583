/*
 * Per-instance key/value store for strategy config. load answers synchronously with the saved
 * value when one exists, else with the caller's default.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The auto strategy's config values (AdAutoStrategyManager): a saved value, else the one given. */
public class StrategyLoader {
    public final StrategyDispatcher dispatcher;
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public StrategyLoader(StrategyDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void load(String key, String val, ConfigCallback<String> callback) {
        // A null key skips the lookup, because ConcurrentHashMap.get throws on null.
        String saved = key != null ? values.get(key) : null;
        callback.onSuccess(saved != null ? saved : val);
    }

    public void save(String key, String val) {
        // Nulls are dropped because the concurrent map cannot hold them. A key that is already
        // present is overwritten.
        if (key != null && val != null) {
            values.put(key, val);
        }
    }
}
