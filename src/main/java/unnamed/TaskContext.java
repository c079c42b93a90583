package unnamed;

/** The task context a ResultTransformer takes; nothing in the tree shows its members. */
public interface TaskContext {
}
