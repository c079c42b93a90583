/*
 * A memory cache that never keeps anything: sizes always read zero and removals find nothing.
 * Every non-null resource passed to put is reported straight back to the listener as removed, so
 * its owner can release it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
public class EmptyMemoryCache implements MemoryCache {
    public MemoryCache.ResourceRemovedListener listener;

    @Override
    public long getCurrentSize() {
        return 0;
    }

    @Override
    public long getMaxSize() {
        return 0;
    }

    @Override
    public void setSizeMultiplier(float multiplier) {
        // do nothing
    }

    @Nullable
    @Override
    public Resource<?> remove(@NonNull Key key) {
        return null;
    }

    @Nullable
    @Override
    public Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource) {
        // The listener field starts null, so setResourceRemovedListener must be called before a
        // non-null resource is put.
        if (resource != null) {
            listener.onResourceRemoved(resource);
        }

        return null;
    }

    @Override
    public void setResourceRemovedListener(@NonNull MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public void trimMemory(int level) {
        // do nothing
    }

    @Override
    public void clearMemory() {
        // do nothing
    }
}
