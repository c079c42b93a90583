/*
 * Tracks Glide targets and forwards start, stop and destroy callbacks to each tracked target. The
 * set is backed by a WeakHashMap, so a target no longer referenced elsewhere can drop out without
 * removeRequest. Each callback loops over a snapshot copy, so a target may add or remove itself
 * during the loop.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleRequestManager implements LifecycleListener {
  public final Set<Target<?>> requests =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  public void clearRequests() {
    requests.clear();
  }

  @Override
  public void onDestroy() {
    for (Target<?> request : Util.getSnapshot(requests)) {
      request.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Target<?> request : Util.getSnapshot(requests)) {
      request.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> request : Util.getSnapshot(requests)) {
      request.onStop();
    }
  }

  /**
   * Adding the same target twice keeps a single entry, since the set is keyed by the target's
   * equals and hashCode.
   */
  public void addRequest(@NonNull Target<?> request) {
    requests.add(request);
  }

  @NonNull
  public List<Target<?>> getRequests() {
    return Util.getSnapshot(requests);
  }

  public void removeRequest(@NonNull Target<?> request) {
    requests.remove(request);
  }
}
