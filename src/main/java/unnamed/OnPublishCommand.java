/*
 * A command built with the value 6 for its base class; saving and restoring state pass straight to
 * the base class, and it prints as its class name.
 */
package unnamed;

public final class OnPublishCommand
extends BaseCommand {
    public OnPublishCommand() {
        super(6);
    }

    @Override
    public final void restoreState(CommandData commandData) {
        super.restoreState(commandData);
    }

    @Override
    public final void saveState(CommandData commandData) {
        super.saveState(commandData);
    }

    @Override
    public final String toString() {
        return "OnPublishCommand";
    }
}
