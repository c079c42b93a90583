/*
 * Process-wide singleton store for the auto strategy's results. Flash items sit in a copy-on-write
 * list, applied config values in a concurrent map, and the manager reference is set by setManager.
 */
package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds what the auto strategy delivered (AdAutoStrategyManager): its flash items and the config
 * values applied. The items behind an answer's addresses come from the strategy service, whose
 * address is in no file: resolving them gives none.
 */
public final class StrategyDispatcher {
    private static final StrategyDispatcher INSTANCE = new StrategyDispatcher();
    public final List<StrategyResponse.FlashItem> flashItems = new CopyOnWriteArrayList<>();
    public final Map<String, String> applied = new ConcurrentHashMap<>();
    public AdAutoStrategyManager manager;

    public static StrategyDispatcher getInstance() {
        return INSTANCE;
    }

    public void setManager(AdAutoStrategyManager manager) {
        this.manager = manager;
    }

    public void addFlashItem(StrategyResponse.FlashItem item) {
        flashItems.add(item);
    }

    /**
     * Delegates to resolveFlash, so eCPM and flash resolution share one path and both answer with
     * an empty list.
     */
    public void resolveEcpm(JSONArray addrs, ResultCallback<List<StrategyResponse.FlashItem>> callback) {
        resolveFlash(addrs, callback);
    }

    public void resolveFlash(JSONArray addrs, ResultCallback<List<StrategyResponse.FlashItem>> callback) {
        // Calls back synchronously on the caller's thread with a fresh empty list, ignoring addrs.
        // A null callback throws.
        callback.onResult(new ArrayList<>());
    }

    public void apply(String key, String val) {
        // ConcurrentHashMap rejects null keys and values, so a pair with either null is dropped
        // silently instead of throwing.
        if (key != null && val != null) {
            applied.put(key, val);
        }
    }
}
