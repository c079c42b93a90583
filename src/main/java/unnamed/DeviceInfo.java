/*
 * A single process-wide Volley request queue, built lazily on the first call and then handed to
 * every caller. It has no response cache, and its transport is EngineNetwork. Its dispatcher
 * threads are started once, when the queue is created.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

/**
 * The app's one Volley request queue for the engine's requests, on HttpURLConnection
 * (EngineNetwork) without a disk cache (the engine's requests are not cached): Volley's own
 * network classes reach for the Apache HTTP client, which newer Android versions no longer carry.
 */
public final class DeviceInfo {
    /**
     * Null until the first getRequestQueue call. It is only read and written inside that
     * synchronized method, so two threads racing on the first call still build a single queue.
     */
    private static RequestQueue queue;

    private DeviceInfo() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new EngineNetwork());
            // Volley dispatches nothing until the queue is started, so a queue returned without
            // this call would hold requests forever.
            queue.start();
        }
        return queue;
    }
}
