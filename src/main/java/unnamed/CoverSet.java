/*
 * Keeps, for one label, an array of visited flags of fixed length and a list of jump instructions
 * that starts with one jump. The copy constructor gives the new set its own flag array and its own
 * list, but the list holds the same jump nodes. merge makes the receiver the union of both flag
 * arrays, and also of both jump lists when the two sets have the same owner.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;

public final class CoverSet {

    public final LabelNode owner;
    public final boolean[] visited;
    public final List<JumpInsnNode> items;

    public CoverSet(LabelNode owner, int elementCount, JumpInsnNode firstItem) {
        this.owner = owner;
        this.visited = new boolean[elementCount];
        this.items = new ArrayList<>();
        this.items.add(firstItem);
    }

    public CoverSet(CoverSet value) {
        this.owner = value.owner;
        this.visited = new boolean[value.visited.length];
        this.items = new ArrayList<>(value.items);
        System.arraycopy(value.visited, 0, this.visited, 0, value.visited.length);
    }

    /**
     * Returns true only if a flag or a jump was newly added. value.visited must be at least as
     * long as this array, or the indexing fails.
     */
    public boolean merge(CoverSet value) {
        boolean changed = false;
        for (int i = 0; i < visited.length; ++i) {
            if (value.visited[i] && !visited[i]) {
                visited[i] = true;
                changed = true;
            }
        }
        // Items are only shared between sets with the same owner.
        if (value.owner == owner) {
            for (int i = 0; i < value.items.size(); ++i) {
                JumpInsnNode item = value.items.get(i);
                if (!items.contains(item)) {
                    items.add(item);
                    changed = true;
                }
            }
        }
        return changed;
    }
}
