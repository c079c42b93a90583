/*
 * Builds and searches memory-cache keys of the form id_WIDTHxHEIGHT, so that all sizes of one
 * image can be found, read or removed by the id prefix.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CacheKeys {

    public static final String KEY_SEPARATOR = "_";
    public static final String SIZE_SEPARATOR = "x";

    public static Comparator<String> keyPrefixComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Compares only the part before the last "_", so "a_b_10x20" and "a_b_30x40"
                // compare equal; each key must contain "_", since lastIndexOf returns -1 otherwise
                // and substring(0, -1) throws.
                int lhsLastDelimiter = lhs.lastIndexOf(KEY_SEPARATOR);
                String lhsId = lhs.substring(0, lhsLastDelimiter);
                int rhsLastDelimiter = rhs.lastIndexOf(KEY_SEPARATOR);
                String rhsId = rhs.substring(0, rhsLastDelimiter);
                return lhsId.compareTo(rhsId);
            }
        };
    }

    public static List<Bitmap> getBitmapsWithPrefix(final String prefix, final MemoryCache cache) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (String key : cache.keys()) {
            // startsWith is a plain text test: the prefix "abc" also takes keys of the id "abcd",
            // while "abc_" limits it to the one id.
            if (key.startsWith(prefix)) {
                bitmaps.add(cache.get(key));
            }
        }
        return bitmaps;
    }

    public static List<String> getKeysWithPrefix(final String prefix, final MemoryCache cache) {
        List<String> keys = new ArrayList<String>();
        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static String buildKey(final String booksApiId, final ImageSize size) {
        // For id "abc" and a 100 by 200 size the key is "abc_100x200".
        StringBuilder cacheKey = new StringBuilder(booksApiId);
        cacheKey.append(KEY_SEPARATOR)
                .append(size.getWidth())
                .append(SIZE_SEPARATOR)
                .append(size.getHeight());
        return cacheKey.toString();
    }

    public static void removeWithPrefix(final String prefix, final MemoryCache cache) {
        // Keys are gathered first and removed after the scan, so the cache is not changed while
        // its keys are being iterated.
        List<String> keysToInvalidate = new ArrayList<String>();
        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                keysToInvalidate.add(key);
            }
        }
        for (String key : keysToInvalidate) {
            cache.remove(key);
        }
    }

}
