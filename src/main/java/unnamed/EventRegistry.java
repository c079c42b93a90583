/*
 * Mutable holder of event state: handler lists keyed by a w value, string properties, four
 * thread-safe object lists and an optional callback delegate. The getters return the live
 * collections rather than copies, so callers change the registry directly through them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventRegistry {
    /**
     * Plain HashMap with no synchronization; getHandlers returns null for a key that has no entry.
     */
    public Map<com.bytedance.xj.hf.w, List<ListenerEntry>> handlersByKey = new HashMap<>();
    public Map<String, String> properties = new HashMap<>();

    /**
     * Copy-on-write lists can be iterated while other threads add or remove items, at the cost of
     * a full copy on each write.
     */
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
    public final List<Object> observers = new CopyOnWriteArrayList<>();
    public final List<Object> pendingEvents = new CopyOnWriteArrayList<>();
    public final List<Object> callbacks = new CopyOnWriteArrayList<>();
    public EventCallback delegate = null;

    @NonNull
    public List<Object> getObservers() {
        return observers;
    }

    public void putProperties(Map<? extends String, ? extends String> properties) {
        // Merges the given entries into the existing map, overwriting keys that are already
        // present.
        this.properties.putAll(properties);
    }

    public void setDelegate(EventCallback delegate) {
        this.delegate = delegate;
    }

    @NonNull
    public List<Object> getCallbacks() {
        return callbacks;
    }

    @Nullable
    public EventCallback getDelegate() {
        return delegate;
    }

    @Nullable
    public List<ListenerEntry> getHandlers(com.bytedance.xj.hf.w key) {
        return handlersByKey.get(key);
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
