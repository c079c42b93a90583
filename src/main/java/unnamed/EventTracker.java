/*
 * A process-wide tracker that keeps two JSON objects. Super properties are copied into every
 * tracked event. The user profile is updated by profileSet, which overwrites keys, and
 * profileSetOnce, which only adds keys the profile lacks. Every event and profile change goes to
 * the analytics client through the SDK's application context, and is silently skipped while no
 * context is set.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The SDK's behaviour tracking: events with the super properties registered for every event, and
 * the user profile, sent through the analytics channel.
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    /**
     * Both objects are guarded by this instance's monitor. Every read or write of them happens in
     * a synchronized method or block.
     */
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    private static void merge(JSONObject from, JSONObject into, boolean overwrite) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // With overwrite true, a key already in into is replaced. With overwrite false, into
            // keeps its existing value. A null from is ignored.
            if (overwrite || !into.has(key)) {
                try {
                    into.put(key, from.opt(key));
                } catch (JSONException ignored) {
                    // a null key cannot happen for an existing object key
                }
            }
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        merge(properties, superProperties, true);
    }

    public synchronized void profileSet(JSONObject properties) {
        merge(properties, profile, true);
        // Sends the properties exactly as the caller passed them, not the merged profile.
        send("$profile_set", properties);
    }

    /** Only properties the profile does not have yet are set. */
    public synchronized void profileSetOnce(JSONObject properties, String distinctId, String source) {
        // Only keys missing from the profile are kept. With profile {a:1} and input {a:2,b:3}, the
        // result is {b:3}: the profile becomes {a:1,b:3} and only {b:3} is sent. If every key
        // already exists, an empty object is still sent. distinctId and source are not read.
        JSONObject fresh = new JSONObject();
        if (properties != null) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!profile.has(key)) {
                    try {
                        fresh.put(key, properties.opt(key));
                    } catch (JSONException ignored) {
                        // keys of an existing object are never null
                    }
                }
            }
        }
        merge(fresh, profile, true);
        send("$profile_set_once", fresh);
    }

    public void track(String event, JSONObject properties) {
        JSONObject all = new JSONObject();
        synchronized (this) {
            // Only the copy of the super properties needs the lock. The caller's properties are
            // merged outside it.
            merge(superProperties, all, true);
        }
        // Event properties win over super properties. With super {a:1,b:2} and event {b:3}, the
        // event is sent as {a:1,b:3}, and the super properties themselves stay unchanged.
        merge(properties, all, true);
        send(event, all);
    }

    private void send(String event, JSONObject properties) {
        Context context = AdSdkFacade.getAppContext();
        if (context != null) {
            // An event tracked before the application context is set is dropped, not queued.
            AnalyticsClient.getInstance(context).track(event, properties);
        }
    }
}
