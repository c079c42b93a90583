/*
 * Wraps a TransmissionMessage in a command and saves it as its serialized string under the msg_v1
 * key, next to the superclass state. On restore it rebuilds the message from that string.
 */
package unnamed;

import android.text.TextUtils;

public final class OnMessageCommand extends SecurityNotifyCommand {
    public TransmissionMessage message;

    public OnMessageCommand() {
        super(3);
    }

    public final String getMessageText() {
        TransmissionMessage s = message;
        return s == null ? null : s.serialize();
    }

    public final TransmissionMessage getMessage() {
        return message;
    }

    @Override
    public final String toString() {
        return "OnMessageCommand";
    }

    @Override
    public final void restoreState(CommandData commandData) {
        super.restoreState(commandData);
        String xml = commandData.getString("msg_v1");
        // If the msg_v1 entry is absent or empty, message stays null, so getMessageText then
        // returns null.
        if (!TextUtils.isEmpty(xml)) {
            message = new TransmissionMessage(xml);
            // The rebuilt message takes the notify id that super.restoreState has just restored,
            // so the super call must run first.
            message.setNotifyId(getNotifyId());
        }
    }

    @Override
    public final void saveState(CommandData commandData) {
        super.saveState(commandData);
        commandData.putString("msg_v1", message.serialize());
    }
}
