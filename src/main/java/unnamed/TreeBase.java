package unnamed;

/**
 * Base type of TreeNode; TreeNode uses nothing from it.
 */
public class TreeBase {
}
