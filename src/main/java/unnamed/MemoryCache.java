package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
/**
 * Cache from Key to Resource; put accepts a null resource, and put and remove may return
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
	Resource<?> remove(@NonNull Key key);
	@Nullable
	Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);
	void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);
	void clearMemory();
	void trimMemory(int level);
}
