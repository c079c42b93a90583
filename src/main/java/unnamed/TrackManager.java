/*
 * Static pass-through that forwards each scene event and its properties unchanged to
 * AdSdkFacade.track.
 */
package unnamed;

import org.json.JSONObject;

/** The scene module's analytics events: sent as the engine's own events (AdSdkFacade.track). */
public final class TrackManager {
    private TrackManager() {
    }

    public static void track(String event, JSONObject properties) {
        AdSdkFacade.track(event, properties);
    }
}
