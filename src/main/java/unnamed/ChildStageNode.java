/*
 * Immutable pair of stage names, exposed as public fields and through getters; nothing checks
 * either for null.
 */
package unnamed;

/**
 * A stage node below a parent stage: its own stage name and its parent's name (null at the top).
 */
public class ChildStageNode implements StageNode {
    public final String stageName;
    /**
     * Null marks a top-level stage.
     */
    public final String parentName;

    public ChildStageNode(String stageName, String parentName) {
        this.stageName = stageName;
        this.parentName = parentName;
    }

    public String getStageName() {
        return stageName;
    }

    public String getParentName() {
        return parentName;
    }
}
