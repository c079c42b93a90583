// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A pass-through (transmission) message: its text and notify id, serialised as JSON. */
public final class TransmissionMessage {
    private String content;
    private long notifyId;

    public TransmissionMessage(String serialized) {
        try {
            JSONObject json = new JSONObject(serialized);
            content = json.optString("content", null);
            notifyId = json.optLong("notify_id", -1L);
        } catch (JSONException e) {
            content = serialized;
        }
    }

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }

    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("notify_id", notifyId);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
