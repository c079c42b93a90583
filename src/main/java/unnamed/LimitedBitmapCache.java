package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;
import com.nostra13.universalimageloader.utils.L;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of {@link Bitmap} cache. Has size limit for cached {@link Bitmap bitmaps}.
 */
public abstract class LimitedBitmapCache extends BaseMemoryCache {

    // 缓存大小超过该值时打印警告，16Mb
    public static final int MAX_SIZE = 16 * 1024 * 1024;
    // 警告日志中显示的大小，单位Mb
    public static final int WARN_SIZE_MB = MAX_SIZE / 1024 / 1024; // 16Mb

    public final AtomicInteger currentSize;
    public final int maxSize;

    public final List<Bitmap> bitmapList = Collections.synchronizedList(new LinkedList<>());

    /**
     * @param maxSize Maximum sum of the sizes of the Bitmaps in the cache
     *                (in bytes)
     */
    public LimitedBitmapCache(int maxSize) {
        this.maxSize = maxSize;
        currentSize = new AtomicInteger();
        // This only logs a warning. The given maxSize is still used.
        if (maxSize > MAX_SIZE) {
            L.w("You set too large memory cache size (more than %1$d Mb)",
                WARN_SIZE_MB);
        }
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean putSuccessfully = false;
        // Try to add value to cache
        int valueSize = sizeOf(value);
        int maxSize = getMaxSize();
        int sizeLeft = currentSize.get();
        // Only a bitmap strictly smaller than maxSize is counted. A larger one still reaches
        // super.put below, but it is not tracked and put returns false. With a 4 MB limit, a 5 MB
        // bitmap returns false.
        if (valueSize < maxSize) {
            // Evicts until the new value fits. With max 10, current 8 and value 4, eviction
            // continues until current is at most 6. The size drops only when the evicted bitmap
            // was in the tracked list.
            while (sizeLeft + valueSize > maxSize) {
                Bitmap removedValue = evictOldest();
                if (bitmapList.remove(removedValue)) {
                    sizeLeft = currentSize.addAndGet(-sizeOf(removedValue));
                }
            }
            // 空间足够，执行保存操作
            bitmapList.add(value);
            currentSize.addAndGet(valueSize);

            putSuccessfully = true;
        }
        // Put value in cache
        super.put(key, value);
        return putSuccessfully;
    }

    @Override
    public void clear() {
        bitmapList.clear();
        currentSize.set(0);
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        Bitmap value = super.get(key);
        // The size is decreased only for bitmaps in the tracked list, so an untracked oversized
        // value never changes currentSize.
        if (value != null && bitmapList.remove(value)) {
            currentSize.addAndGet(-sizeOf(value));
        }
        return super.remove(key);
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * 根据Bitmap的存储空间，计算Bitmap对象的存储大小
     * @param value bitmap 对象
     * @return bitmap 占有多大存储空间
     */
    public abstract int sizeOf(Bitmap value);

    /**
     * 返回下一个要从缓存中移除的Bitmap
     * @return 要移除的Bitmap
     */
    public abstract Bitmap evictOldest();
}
