/*
 * Creates one tracker lazily, bound to the application context and its "ad_event_tracker" store.
 * It then increments counters in that store on each show and on each finished video. trackComplete
 * adds to the same counter as trackVideoEnd.
 */
package unnamed;

import android.content.Context;

/**
 * Counts the shows and finished plays of the full-screen and reward videos in the app's store, so
 * later sessions can read how many were shown and watched to the end.
 */
public final class AdEventTracker {
    private static volatile AdEventTracker instance;
    private final KeyValueStore store;

    private AdEventTracker(Context context) {
        store = new KeyValueStore(context, "ad_event_tracker");
    }

    public static AdEventTracker getInstance(Context context) {
        // Double-checked locking on the volatile field creates the tracker once. Any context
        // passed on later calls is ignored.
        if (instance == null) {
            synchronized (AdEventTracker.class) {
                if (instance == null) {
                    instance = new AdEventTracker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** A show; content is the caller's content tag of the position (may be empty). */
    public void trackShow(String content) {
        store.putInt("show_count", store.getInt("show_count") + 1);
        // Only the latest content is kept, because each show overwrites last_show_content.
        store.putString("last_show_content", content);
    }

    public void trackVideoEnd() {
        store.putInt("video_end_count", store.getInt("video_end_count") + 1);
    }

    public void trackComplete() {
        // A completion goes into video_end_count; there is no separate counter for completions.
        trackVideoEnd();
    }
}
