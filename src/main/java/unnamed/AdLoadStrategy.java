/*
 * Holds the settings for one ad load as a mutable set of public fields with accessors: the target
 * container, ad ids, type, title and content text, a callback listener, display flags and an
 * optional JSON extras object. Callers fill it through setters and read it back through getters.
 * copy() builds a second request that shares the container, ids array and listener by reference.
 * The JSON extras follow their own rule: they survive copy() only when keepJson is set, and
 * mergeJson and addNoticeFlag create or extend them in place.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoadStrategy
{
    public ViewGroup container;
    public String content;
    public int[] ids;
    public AdLoadCallback listener;
    public boolean needsCheck;
    public String title;
    public JSONObject json;
    public int type;
    public boolean visible;
    public boolean closeable;
    public boolean enabled;
    public boolean keepJson;
    public boolean forceShow;
    public boolean dismissed;
    public boolean ignoreHighEcpm;
    
    /**
     * Starts with these four flags false; visible, closeable, enabled and ignoreHighEcpm are also
     * false by Java field defaults, and json stays null until mergeJson or addNoticeFlag creates
     * it.
     */
    public AdLoadStrategy() {
        this.needsCheck = false;
        this.keepJson = false;
        this.forceShow = false;
        this.dismissed = false;
    }
    
    public void setContent(final String content) {
        this.content = content;
    }
    
    @NonNull
    public AdLoadStrategy copy() {
        // Shallow copy: container, ids and listener are the same objects as in the source, so
        // editing the ids array through either request affects both. dismissed is not copied, so
        // the copy starts undismissed.
        final AdLoadStrategy adLoadStrategy = new AdLoadStrategy();
        adLoadStrategy.container = this.container;
        adLoadStrategy.visible = this.visible;
        adLoadStrategy.closeable = this.closeable;
        adLoadStrategy.enabled = this.enabled;
        adLoadStrategy.content = this.content;
        adLoadStrategy.ids = this.ids;
        adLoadStrategy.type = this.type;
        adLoadStrategy.listener = this.listener;
        adLoadStrategy.needsCheck = this.needsCheck;
        adLoadStrategy.title = this.title;
        final boolean forceShow = this.forceShow;
        adLoadStrategy.forceShow = forceShow;
        final boolean keepJson = this.keepJson;
        adLoadStrategy.keepJson = keepJson;
        // json is shared only when keepJson is true; otherwise the copy has no extras. For
        // example, a source with keepJson false and is_notice set yields a copy whose getJson() is
        // null.
        if (keepJson) {
            adLoadStrategy.json = this.json;
        }
        else {
            adLoadStrategy.json = null;
        }
        return adLoadStrategy;
    }
    
    public boolean isKeepJson() {
        return this.keepJson;
    }
    
    public boolean isVisible() {
        return this.visible;
    }
    
    public int getType() {
        return this.type;
    }
    
    public void setType(final int type) {
        this.type = type;
    }
    
    public void setDismissed(final boolean dismissed) {
        this.dismissed = dismissed;
    }
    
    public void mergeJson(final JSONObject json) {
        // With no extras yet, the given object is adopted as it is, as the same reference and
        // possibly null; otherwise both objects go to DeviceInfoUtil.mergeJson, incoming first and
        // current second.
        if (this.json == null) {
            this.json = json;
            return;
        }
        DeviceInfoUtil.mergeJson(json, this.json);
    }
    
    public boolean isNeedsCheck() {
        return this.needsCheck;
    }
    
    public void setCloseable(final boolean closeable) {
        this.closeable = closeable;
    }
    
    public void addNoticeFlag() {
        // Creates the extras lazily so the flag always has an object to go into; a JSONException
        // from put is only printed, not rethrown.
        if (this.json == null) {
            this.json = new JSONObject();
        }
        try {
            this.json.put("is_notice", true);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    public void clearJson() {
        this.json = null;
    }
    
    public boolean isDismissed() {
        return this.dismissed;
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isForceShow() {
        return this.forceShow;
    }
    
    public void setIds(final int[] ids) {
        this.ids = ids;
    }
    
    public boolean isCloseable() {
        return this.closeable;
    }
    
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public JSONObject getJson() {
        return this.json;
    }
    
    public ViewGroup getContainer() {
        return this.container;
    }
    
    public void setContainer(final ViewGroup container) {
        this.container = container;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public void setKeepJson(final boolean keepJson) {
        this.keepJson = keepJson;
    }
    
    public void setForceShow(final boolean forceShow) {
        this.forceShow = forceShow;
    }
    
    public AdLoadCallback getListener() {
        return this.listener;
    }
    
    public void setNeedsCheck(final boolean needsCheck) {
        this.needsCheck = needsCheck;
    }
    
    public int[] getIds() {
        return this.ids;
    }
    
    public void setListener(final AdLoadCallback listener) {
        this.listener = listener;
    }
    
    public String getContent() {
        return this.content;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }

    /** This load takes no ad from the high-eCPM pool (copy() does not carry it over). */
    public boolean isIgnoreHighEcpm() {
        return this.ignoreHighEcpm;
    }

    public void setIgnoreHighEcpm(final boolean ignoreHighEcpm) {
        this.ignoreHighEcpm = ignoreHighEcpm;
    }
}
