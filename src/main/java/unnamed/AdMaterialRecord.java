/*
 * A process-wide record of which material ids have been shown per ad kind, mirrored as one JSON
 * string in a key-value file. load() merges the saved map into memory, update() adds an id and
 * rewrites the whole file, reset() clears both, and contains() reads memory only. With no app
 * context nothing is read or written.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The materials shown today per ad kind (for the duplicate-material check), kept in the app's
 * key-value file "ad_material_record" and reset with the day.
 */
public final class AdMaterialRecord {
    private static final String STORE = "ad_material_record";
    private static final String KEY = "materials";
    private static final AdMaterialRecord INSTANCE = new AdMaterialRecord();
    /**
     * The concurrent map and key sets let contains() read without the lock that the writers hold.
     */
    private final Map<String, Set<String>> materials = new ConcurrentHashMap<>();

    private AdMaterialRecord() {
    }

    public static AdMaterialRecord getInstance() {
        return INSTANCE;
    }

    private KeyValueStore store() {
        return AdSdkFacade.getAppContext() != null ? new KeyValueStore(AdSdkFacade.getAppContext(), STORE) : null;
    }

    public synchronized void load() {
        KeyValueStore store = store();
        String json = store != null ? store.getString(KEY) : null;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Map<String, Set<String>> saved = JSON.parseObject(json, new TypeReference<Map<String, Set<String>>>() {
        });
        if (saved != null) {
            for (Map.Entry<String, Set<String>> entry : saved.entrySet()) {
                // Saved sets are copied into concurrent sets so later adds stay thread-safe. A
                // saved kind replaces any in-memory set for that kind.
                Set<String> set = ConcurrentHashMap.newKeySet();
                set.addAll(entry.getValue());
                materials.put(entry.getKey(), set);
            }
        }
    }

    public synchronized void reset() {
        materials.clear();
        save();
    }

    /** Records a shown material (code: the ad kind key, label: the material id). */
    public synchronized void update(String code, String label, String posId) {
        // posId is not stored. A repeated label adds nothing to the set, but the file is still
        // rewritten.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(label)) {
            return;
        }
        materials.computeIfAbsent(code, k -> ConcurrentHashMap.newKeySet()).add(label);
        save();
    }

    public boolean contains(String code, String materialId) {
        Set<String> set = code != null ? materials.get(code) : null;
        return set != null && materialId != null && set.contains(materialId);
    }

    private void save() {
        KeyValueStore store = store();
        if (store != null) {
            store.putString(KEY, JSON.toJSONString(materials));
        }
    }
}
