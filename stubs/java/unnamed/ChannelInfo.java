// Stand-in for Walle's ChannelInfo (the APK channel library; not served), which the copies
// unnamed/ChannelReader and unnamed/ApkMetaUtils name (README: Stand-ins).
package unnamed;

import java.util.Map;

/** The channel read from an APK and the other entries stored with it. */
public final class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(final String channel, final Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
