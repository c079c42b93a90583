/*
 * Decides whether a path selects a child stage node, either by its exact stage name or by its
 * parent prefix.
 */
package unnamed;

/**
 * 阶段路径检查器，校验一个阶段节点是否应该被指定路径匹配.
 */
public class StagePathChecker {

    public static final String STAGE_PREFIX = "stage/";

    public static boolean matchesStage(StageNode n, String curPath) {
        if (!(n instanceof ChildStageNode)) {
            return false;
        }
        ChildStageNode node = (ChildStageNode) n;
        if (curPath.equals(node.getStageName())) {
            return true;
        } else {
            String parentStage = node.getParentName();
            if(parentStage != null){
                // E.g. with parent "a/", "a/b" matches but "a/stage/x" does not, since the prefix
                // is appended with no separator.
                return curPath.startsWith(parentStage) && !curPath.startsWith(new StringBuilder(parentStage).append(STAGE_PREFIX).toString());
            }
            return false;
        }
    }
}
