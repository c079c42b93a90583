/*
 * Command built with the value 9 passed to BaseCommand and no state of its own; saving and
 * restoring only delegate to the base class.
 */
package unnamed;

public final class OnClearCacheCommand extends BaseCommand {
    public OnClearCacheCommand(){
        super(9);
    }

    @Override
    public final String toString() {
        return "OnClearCacheCommand";
    }

    @Override
    public final void restoreState(CommandData bundle) {
        super.restoreState(bundle);
    }

    @Override
    public final void saveState(CommandData bundle) {
        super.saveState(bundle);
    }
}
