package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleRequestManager implements LifecycleListener {
  /**
   * Weak keys let a request referenced only from this set be garbage-collected without being
   * removed.
   */
  public final Set<Request<?>> requests =
      Collections.newSetFromMap(new WeakHashMap<Request<?>, Boolean>());

  public void clearRequests() {
    requests.clear();
  }

  @Override
  public void onDestroy() {
    // Iterates a snapshot, so a callback may add or remove requests without a
    // concurrent-modification failure.
    for (Request<?> request : Util.getSnapshot(requests)) {
      request.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Request<?> request : Util.getSnapshot(requests)) {
      request.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Request<?> request : Util.getSnapshot(requests)) {
      request.onStop();
    }
  }

  public void addRequest(@NonNull Request<?> request) {
    requests.add(request);
  }

  @NonNull
  public List<Request<?>> getRequests() {
    return Util.getSnapshot(requests);
  }

  public void removeRequest(@NonNull Request<?> request) {
    requests.remove(request);
  }
}
