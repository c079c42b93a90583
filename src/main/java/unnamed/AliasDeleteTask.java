package unnamed;

import java.util.List;

/**
 * Holds the arguments so that onDelAlias can run later as a Runnable. The lists are stored as
 * given, not copied.
 */
public final class AliasDeleteTask implements Runnable {
    public final AliasTarget aliasTarget;
    public final int trackIndex;
    public final List aliasesRemoved;
    public final List aliasesAdded;
    public final String groupName;

    public AliasDeleteTask(AliasTarget target, int trackIndex, List aliasesRemoved, List aliasesAdded, String groupName) {
        this.aliasTarget = target;
        this.trackIndex = trackIndex;
        this.aliasesRemoved = aliasesRemoved;
        this.aliasesAdded = aliasesAdded;
        this.groupName = groupName;
    }

    @Override
    public final void run() {
        AliasTarget target = aliasTarget;
        // The context is read when the task runs, not when it is constructed.
        target.aliasListener.onDelAlias(AliasTarget.getContext(target), trackIndex, aliasesRemoved, aliasesAdded, groupName);
    }
}
