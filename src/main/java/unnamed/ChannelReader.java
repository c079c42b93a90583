/*
 * Reads a JSON object stored inside an APK file and turns it into channel data. readRawContent
 * asks FileContentReader for the string under a fixed id. readChannelMap turns that object's keys
 * into a string map, and readChannelInfo splits off the "channel" entry from the remaining extras.
 * Missing content or a JSON error makes the result null.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {
    public static final String CHANNEL_KEY = "channel";

    public static ChannelInfo readChannelInfo(final File apkFile) {
        final Map<String, String> channelMap = readChannelMap(apkFile);

        if (channelMap == null) {
            return null;
        }

        final String channel = channelMap.get(CHANNEL_KEY);
        // The key is removed so that the map passed to ChannelInfo holds only the other entries.
        // If the key was absent, channel is null.
        channelMap.remove(CHANNEL_KEY);

        return new ChannelInfo(channel, channelMap);
    }

    public static String readRawContent(final File apkFile) {
        return FileContentReader.readString(apkFile, 0x71777777);
    }

    public static Map<String, String> readChannelMap(final File apkFile) {
        try {
            final String content = readRawContent(apkFile);

            if (content == null) {
                return null;
            }

            final JSONObject jsonObject = new JSONObject(content);

            final Iterator<?> iterator = jsonObject.keys();

            final Map<String, String> channelMap = new HashMap<>();

            while (iterator.hasNext()) {
                final String key = iterator.next().toString();
                channelMap.put(key, jsonObject.getString(key));
            }

            return channelMap;
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
