/*
 * Forwards each state change to a CommandListener by wrapping the new state code in a Command.
 */
package unnamed;

public final class StateChangeAdapter implements StateChangeListener {
    public final StateHolder stateSource;
    public final CommandListener callback;

    public StateChangeAdapter(StateHolder stateSource, CommandListener callback) {
        this.stateSource = stateSource;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(int newState) {
        // A fresh Command is built for every notification.
        callback.onResult(new Command(newState));
    }
}
