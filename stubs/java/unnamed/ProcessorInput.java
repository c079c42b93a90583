// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

/** A push command: its code, and its fields read from and written to a CommandData. */
public class ProcessorInput {
    private final int command;

    public ProcessorInput(int command) {
        this.command = command;
    }

    public final int getCommand() {
        return command;
    }

    public void restoreState(CommandData data) {
    }

    public void saveState(CommandData data) {
    }

    /** An internal command is handled by the SDK itself and reaches no app callback. */
    public boolean isInternal() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
