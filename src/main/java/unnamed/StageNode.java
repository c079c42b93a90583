package unnamed;

/**
 * A node of the stage tree that StagePathChecker tests; only ChildStageNode carries the names the
 * check reads.
 */
public interface StageNode {
}
