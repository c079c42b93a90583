package unnamed;

public final class DispatchConfig extends BaseCommand {
    /**
     * These stay -1 until restoreState runs. restoreState uses 1, not -1, for keys that are absent.
     */
    public int dispatchEnvironment = -1;
    public int dispatchArea = -1;

    public DispatchConfig() {
        super(2016);
    }

    public final int getDispatchEnvironment() {
        return dispatchEnvironment;
    }

    public final int getDispatchArea() {
        return dispatchArea;
    }

    @Override
    public final void restoreState(CommandData commandData) {
        super.restoreState(commandData);
        dispatchEnvironment = commandData.getInt("key_dispatch_environment", 1);
        dispatchArea = commandData.getInt("key_dispatch_area", 1);
    }

    @Override
    public final void saveState(CommandData commandData) {
        super.saveState(commandData);
        // Writes -1 if restoreState never ran, which differs from the read default of 1.
        commandData.putInt("key_dispatch_environment", dispatchEnvironment);
        commandData.putInt("key_dispatch_area", dispatchArea);
    }
}
