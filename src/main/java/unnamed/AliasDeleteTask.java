/*
 * Runnable that carries one alias-deletion result and, when run, hands it to the listener of the
 * stored TagAliasProcessor, along with that processor's context, the index, both alias lists and
 * the group name.
 */
package unnamed;

import java.util.List;

public final class AliasDeleteTask implements Runnable {
    public final TagAliasProcessor aliasTarget;
    public final int trackIndex;
    public final List aliasesRemoved;
    public final List aliasesAdded;
    public final String groupName;

    public AliasDeleteTask(TagAliasProcessor target, int trackIndex, List aliasesRemoved, List aliasesAdded, String groupName) {
        this.aliasTarget = target;
        this.trackIndex = trackIndex;
        this.aliasesRemoved = aliasesRemoved;
        this.aliasesAdded = aliasesAdded;
        this.groupName = groupName;
    }

    @Override
    public final void run() {
        TagAliasProcessor target = aliasTarget;
        // The context is read through the static accessor when the task runs, not when it is
        // built.
        target.listener.onDelAlias(TagAliasProcessor.getContext(target), trackIndex, aliasesRemoved, aliasesAdded, groupName);
    }
}
