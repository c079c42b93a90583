/*
 * Declares one operation that builds a TaskResult from a base result, context and untyped extra
 * data.
 */
package unnamed;

public interface ResultTransformer {
    TaskResult transform(TaskResult base, TaskContext ctx, Object info);
}
