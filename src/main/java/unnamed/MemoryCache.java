package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Cache from CacheKey to Resource; put accepts a null resource, and put and remove may return
 * null.
 */
public interface MemoryCache {
	interface ResourceRemovedListener {
		void onResourceRemoved(@NonNull Resource<?> removed);
	}

	long getCurrentSize();
	long getMaxSize();
	void setSizeMultiplier(float multiplier);
	@Nullable
	Resource<?> remove(@NonNull CacheKey key);
	@Nullable
	Resource<?> put(@NonNull CacheKey key, @Nullable Resource<?> resource);
	void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);
	void clearMemory();
	void trimMemory(int level);
}
