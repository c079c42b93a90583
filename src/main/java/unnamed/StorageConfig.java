/*
 * Computes the image cache folder path once, when the nested Paths class is first loaded. If
 * AdSdkFacade has no app context at that moment, the temp-directory path is kept for the life of
 * the process.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** Where the SDK keeps its files. */
public final class StorageConfig {
    private StorageConfig() {
    }

    public static final class Paths {
        /** The image cache folder in the app's cache directory. */
        public static String sdcardPath = imageCachePath(AdSdkFacade.getAppContext());

        private Paths() {
        }

        private static String imageCachePath(Context context) {
            // With no context the JVM temp directory is used, so the path is never null.
            if (context == null) {
                return new File(System.getProperty("java.io.tmpdir"), "ygsdk_images").getAbsolutePath();
            }
            // Prefers the external cache directory and falls back to internal cache when
            // getExternalCacheDir returns null, for example when external storage is unavailable.
            File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            return new File(cache, "ygsdk_images").getAbsolutePath();
        }
    }
}
