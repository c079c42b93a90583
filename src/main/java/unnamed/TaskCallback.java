/*
 * Receives a task's state and result once the task finishes.
 */
package unnamed;

public interface TaskCallback {
    void onTaskFinished(TaskState listener, TaskResult result); }
