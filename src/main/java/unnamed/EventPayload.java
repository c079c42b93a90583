/*
 * Mutable holder for an event's title, url, enabled flag and JSON extras, whose accessors only
 * read or write the public fields directly.
 */
package unnamed;

import org.json.JSONObject;

public class EventPayload {

    public String title;
    public String url;

    /**
     * Defaults to false until setEnabled is called; the fields are public, so callers may also
     * bypass the accessors.
     */
    public boolean enabled;
    public JSONObject extras;

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



}
