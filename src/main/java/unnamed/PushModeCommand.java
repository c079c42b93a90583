/*
 * Internal command carrying a single int mode, saved and restored under one intent key; a missing
 * key restores mode as 0.
 */
package unnamed;

public final class PushModeCommand extends ProcessorInput {
    public int mode = 0;

    public PushModeCommand() {
        super(2011);
    }

    public final int getMode() {
        return mode;
    }

    @Override
    public final String toString() {
        return "PushModeCommand";
    }

    @Override
    public final void restoreState(CommandData intent) {
        this.mode = intent.getInt("com.bbk.push.ikey.MODE_TYPE", 0);
    }

    @Override
    public final void saveState(CommandData intent) {
        intent.putInt("com.bbk.push.ikey.MODE_TYPE", this.mode);
    }

    @Override
    public final boolean isInternal() {
        return true;
    }
}
