/*
 * Process-wide singleton mapping each virtual position id to the worker that loads it. All methods
 * are synchronized, so registering, unregistering and checks see one consistent map.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which worker hosts the load of each virtual position: the first worker to register a virtual
 * position loads it, later workers of the same virtual position wait for its result.
 */
public final class VirtualPosRegistry {
    private static final VirtualPosRegistry INSTANCE = new VirtualPosRegistry();
    private final Map<String, AdWorker> hosts = new ConcurrentHashMap<>();

    private VirtualPosRegistry() {
    }

    public static VirtualPosRegistry getInstance() {
        return INSTANCE;
    }

    /** True when another live worker already hosts the virtual position; otherwise this one does. */
    public synchronized boolean tryRegister(String vAdPosId, AdWorker worker) {
        AdWorker host = hosts.get(vAdPosId);
        // A destroyed host is replaced, so a dead worker never blocks a position. Re-registering
        // the same worker returns false and keeps it as host.
        if (host != null && host != worker && !host.isDestroyed()) {
            return true;
        }
        // ConcurrentHashMap throws on a null id, so callers must pass one.
        hosts.put(vAdPosId, worker);
        return false;
    }

    public synchronized void unregister(AdWorker worker) {
        // Removes every position this worker hosts, comparing workers by identity.
        hosts.values().removeIf(w -> w == worker);
    }

    /** A worker may release its ad unless another live worker shares its virtual position. */
    public synchronized boolean canRelease(AdWorker worker) {
        String vAdPosId = worker.getVirtualPosId();
        // Workers without a virtual position share nothing, so they may always release.
        if (vAdPosId == null || vAdPosId.isEmpty()) {
            return true;
        }
        AdWorker host = hosts.get(vAdPosId);
        return host == null || host == worker || host.isDestroyed();
    }
}
