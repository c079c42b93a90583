/*
 * Holds the install's channel chain and the tracking device id in volatile fields. When no
 * tracking id is stored, it falls back to the SDK's cached device id.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The install's tracking identity: the channel it came through (the one given at init, then the
 * ones appended later) and the device id the tracking assigned.
 */
public class TrackerHolder {
    private volatile String initChannel;
    private volatile String channel;
    private volatile String deviceId;

    public void setInitChannel(String channel) {
        this.initChannel = channel;
        // The init channel seeds the chain only while nothing has been set or appended, so an
        // earlier setChannel or appendChannel wins.
        if (TextUtils.isEmpty(this.channel)) {
            this.channel = channel;
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** Adds a channel to the chain ("a,b"). */
    public void appendChannel(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Example: a chain "a" plus "b" gives "a,b". The first value starts the chain with no
        // comma, and an empty value was already ignored above.
        channel = TextUtils.isEmpty(channel) ? value : channel + "," + value;
    }

    public String getChannel() {
        return channel;
    }

    public String getInitChannel() {
        return initChannel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The tracking device id, or the SDK's own device id while tracking gave none. */
    public String getDeviceId() {
        // Empty counts as unset, so setDeviceId("") also falls back to the SDK's cached id.
        return !TextUtils.isEmpty(deviceId) ? deviceId : AdSdkFacade.getCachedDeviceId(AdSdkFacade.getAppContext());
    }

    public String getDeviceIdValue() {
        // Raw stored value with no fallback, so it may be null.
        return deviceId;
    }

    /** The MSA ids of the device (TorreRixAdSdk.getMdidInfo): the MSA answer keeps only the OAID. */
    public String oaid() {
        // Asks the SDK's OAID provider on every call; the value is not cached here.
        return AdSdkFacade.getOaidProvider().getOaid();
    }

    public String vaid() {
        return "";
    }

    public String aaid() {
        return "";
    }

    public String deviceId() {
        return getDeviceId();
    }

    /** The device's OAID: the MSA service (a stand-in) gives none and nothing stores one. */
    public String getOaid() {
        // Always null, unlike oaid(), which asks the provider.
        return null;
    }
}
