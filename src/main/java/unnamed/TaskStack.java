/*
 * Stores CacheTask objects in a ThreadLocal list, so each thread adds, reads and clears only its
 * own tasks; the singleton itself holds no other state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按线程分别保存的任务列表
 */
public class TaskStack {
  public static final TaskStack INSTANCE = new TaskStack();
  /**
   * withInitial creates a new empty list the first time a thread reads it, including after clear.
   */
  public static final ThreadLocal<List<CacheTask>> LOCAL_TASKS = ThreadLocal.withInitial(ArrayList::new);

  public static TaskStack getInstance() {
    return INSTANCE;
  }

  public void add2(CacheTask task) {
    LOCAL_TASKS.get().add(task);
  }

  public List<CacheTask> getTasks() {
    // Read-only view of the calling thread's live list, not a snapshot.
    return Collections.unmodifiableList(LOCAL_TASKS.get());
  }

  public void clear() {
    // Removes the thread's list entirely rather than emptying it.
    LOCAL_TASKS.remove();
  }
}
