package unnamed;

public final class DispatchConfig extends BaseCommand {
    /**
     * These stay -1 until readFields runs. readFields uses 1, not -1, for keys that are absent.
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
    public final void readFields(CommandData commandData) {
        super.readFields(commandData);
        dispatchEnvironment = commandData.getInt("key_dispatch_environment", 1);
        dispatchArea = commandData.getInt("key_dispatch_area", 1);
    }

    @Override
    public final void writeFields(CommandData commandData) {
        super.writeFields(commandData);
        // Writes -1 if readFields never ran, which differs from the read default of 1.
        commandData.putInt("key_dispatch_environment", dispatchEnvironment);
        commandData.putInt("key_dispatch_area", dispatchArea);
    }
}
