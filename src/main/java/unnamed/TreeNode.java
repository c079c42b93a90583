/*
 * Tree node holding its non-ignored entries in insertion order and its child nodes keyed by a name
 * part in a HashMap. getChildren returns a read-only view of the children, so callers cannot
 * change the map through it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树节点对象
 */
public class TreeNode extends TreeBase {
    public final List<TreeEntry> entries;
    public final Map<String, TreeNode> children;

    public TreeNode() {
        entries = new ArrayList<>();
        children = new HashMap<>();
    }

    /**
     * 添加实体
     *
     * @param entry 要添加的实体
     */
    public void addEntry(TreeEntry entry) {
        // Entries marked ignored are dropped without notice.
        if (!entry.ignored) {
            entries.add(entry);
        }
    }

    public Map<String, TreeNode> getChildren() {
        return Collections.unmodifiableMap(children);
    }

    public void putChild(String part, TreeNode p) {
        // Putting an existing part replaces the earlier child.
        children.put(part, p);
    }
}
