package unnamed;

import java.util.List;

/**
 * Gives the animation tree, a static flag and the child value nodes.
 */
public interface Descriptor<K, A> {


    ValueAnimation<K, A> getTree();


    boolean isStatic();


    List<ValueNode<K>> getChildren();
}
