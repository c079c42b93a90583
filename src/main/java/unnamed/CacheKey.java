/*
 * Wraps a non-null object as a Glide cache key: equality and hashing delegate to that object, and
 * the disk-cache digest is fed the bytes of its toString in the Key charset.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;
import java.security.MessageDigest;

public final class CacheKey implements Key {

    public final Object key;

    public CacheKey(@NonNull Object key) {
        // A null key fails here, so equals and hashCode can use the wrapped object without null
        // checks.
        this.key = Preconditions.checkNotNull(key);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheKey) {
            CacheKey other = (CacheKey) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + key + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key.toString().getBytes(Key.CHARSET));
    }
}
