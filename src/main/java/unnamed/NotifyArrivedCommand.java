/*
 * Command that carries one push notification, kept both as a decoded DownloadState and as its
 * serialized string under the key notification_v1.
 */
package unnamed;

import android.text.TextUtils;

public final class NotifyArrivedCommand extends SecurityNotifyCommand {

    /**
     * 解析后的推送消息
     */
    public DownloadState message;
    /**
     * 推送消息的序列化内容
     */
    public String payload;
    public NotifyArrivedCommand() {
        super(4);
    }

    public final DownloadState getMessage() {
        return message;
    }

    /**
     * When no string is held, it encodes the decoded message, so a command built in memory still
     * yields a payload; it returns null only when both are absent.
     */
    public final String getPayload() {
        if (TextUtils.isEmpty(payload)) {
            if (this.message == null) {
                return null;
            }
            return NotificationCodec.encode(this.message);
        }
        return payload;
    }

    @Override
    public final String toString() {
        return "OnNotifyArrivedCommand";
    }

    @Override
    public final void restoreState(CommandData intent) {
        super.restoreState(intent);
        this.payload = intent.getString("notification_v1");
        if (!TextUtils.isEmpty(this.payload)) {
            // Runs after super.restoreState, then copies getNotifyId() onto the decoded message;
            // an empty payload leaves message as it was.
            this.message = NotificationCodec.decode(this.payload);
            if (this.message != null) {
                this.message.setNotifyId(getNotifyId());
            }
        }
    }

    @Override
    public final void saveState(CommandData intent) {
        super.saveState(intent);
        // payload is always overwritten by the encoding of message, so the saved string follows
        // message rather than any earlier payload.
        this.payload = NotificationCodec.encode(this.message);
        intent.putString("notification_v1", this.payload);
    }

}
