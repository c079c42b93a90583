package unnamed;

/**
 * Command created with code 6; packet and response handling are left to BaseCommand.
 */
public final class OnPublishCommand
extends BaseCommand {
    public OnPublishCommand() {
        super(6);
    }

    @Override
    public final void handlePacket(CommandData commandData) {
        super.handlePacket(commandData);
    }

    @Override
    public final void handleResponse(CommandData commandData) {
        super.handleResponse(commandData);
    }

    @Override
    public final String toString() {
        return "OnPublishCommand";
    }
}
