// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

import com.alibaba.fastjson.JSON;

/** A notification message to and from its JSON form. */
public final class NotificationCodec {
    private NotificationCodec() {
    }

    public static String encode(DownloadState message) {
        return message == null ? null : JSON.toJSONString(message);
    }

    public static DownloadState decode(String json) {
        try {
            return JSON.parseObject(json, DownloadState.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
