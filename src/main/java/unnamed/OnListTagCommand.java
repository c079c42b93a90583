/*
 * Command that carries a list of tag strings, saved under the "tags_list" key next to the base
 * command state and read back from that same key on restore.
 */
package unnamed;

import java.util.ArrayList;

public final class OnListTagCommand extends BaseCommand {
    public ArrayList<String> tags;

    public OnListTagCommand() {
        super(8);
    }

    public final ArrayList<String> getTags() {
        return tags;
    }

    @Override
    public final String toString() {
        return "OnListTagCommand";
    }

    @Override
    public final void restoreState(CommandData bundle) {
        super.restoreState(bundle);
        tags = bundle.getStringArrayList("tags_list");
    }

    @Override
    public final void saveState(CommandData bundle) {
        super.saveState(bundle);
        bundle.putStringArrayList("tags_list", tags);
    }
}
