/*
 * Mutable class with one public flag, false until a caller sets it.
 */
package unnamed;

/**
 * An entry of a TreeNode; entries marked ignored are not added.
 */
public class TreeEntry {
    public boolean ignored;
}
