/*
 * A command that carries a notification id and a security content string, which it writes into a
 * CommandData and reads back from one after the base class state.
 */
package unnamed;

public abstract class SecurityNotifyCommand extends BaseCommand {
	public long notifyId;
	public String securityContent;

	public SecurityNotifyCommand(int type) {
		super(type);
	}


	public final long getNotifyId() {
		return notifyId;
	}

	public final String getSecurityContent() {
		return securityContent;
	}

	@Override
	public void restoreState(CommandData commandData) {
		super.restoreState(commandData);
		securityContent = commandData.getString("OnVerifyCallBackCommand.EXTRA_SECURITY_CONTENT");
		// An absent notify_id comes back as -1. These keys must match those in saveState exactly,
		// or the restored values are lost.
		notifyId = commandData.getLong("notify_id", -1L);
	}

	@Override
	public void saveState(CommandData commandData) {
		super.saveState(commandData);
		commandData.putString("OnVerifyCallBackCommand.EXTRA_SECURITY_CONTENT", securityContent);
		commandData.putLong("notify_id", notifyId);
	}
}
