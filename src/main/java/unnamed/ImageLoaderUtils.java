/*
 * Configures Universal Image Loader for the app. The shared display options cache images in memory
 * and on disk. init installs an unlimited disk cache rooted at StorageConfig.Paths.sdcardPath,
 * with a file-name generator that keeps the hashed URI plus a suffix, and a downloader that turns
 * IO errors into null streams; it then calls FileUtils.ensureNoMediaDir on that same directory. As
 * the library requires, init has to run before ImageLoader.getInstance() is used to load anything.
 * hasStoragePermission picks which storage permissions to check from the OS level and the app's
 * target SDK.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderUtils {

    /**
     * One shared instance returned by getDisplayOptions, so every caller uses the same caching
     * settings.
     */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    public static void init(Context context) {
        // The disk cache is given a null second argument, so it has no reserve directory to fall
        // back on.
        ImageLoader.getInstance().init(
                new ImageLoaderConfiguration
                        .Builder(context)
                        .diskCache(
                                new UnlimitedDiskCache(
                                        new File(StorageConfig.Paths.sdcardPath), null, new HashCodeFileNameGenerator() {

                                    @Override
                                    public String generate(String imageUri) {
                                        // Every null or empty URI maps to the same name
                                        // "null.jpg", so all of them share a single cache file.
                                        if (imageUri != null && !TextUtils.isEmpty(imageUri)) {
                                            String lastPathSegment = Uri.parse(imageUri).getLastPathSegment();
                                            if (lastPathSegment != null) {
                                                String extension = FileUtils.getExtension(lastPathSegment);
                                                // When getExtension yields something other than the
                                                // whole segment, the whole last segment is appended
                                                // after the hash, not just the extension: a URI
                                                // ending in photo.png becomes hash + ".photo.png".
                                                if (extension != null && !extension.equals(lastPathSegment)) {
                                                    return super.generate(imageUri) + "." + lastPathSegment;
                                                }
                                            }
                                            // Fallback when the URI has no last path segment or no
                                            // separate extension: the hash plus ".jpg".
                                            return super.generate(imageUri) + ".jpg";
                                        }
                                        return "null.jpg";
                                    }

                                }))
                        .imageDownloader(new BaseImageDownloader(context) {
                            @Override
                            public InputStream getStream(String url, Object extra) throws IOException {
                                // Download failures come back as a null stream instead of an
                                // IOException reaching the loader.
                                try {
                                    return super.getStream(url, extra);
                                } catch (IOException err) {
                                    return null;
                                }
                            }

                        })
                        .build());

        // Runs after the loader is initialised and uses the same directory as the disk cache.
        FileUtils.ensureNoMediaDir(StorageConfig.Paths.sdcardPath);
    }

    /**
     * 兼容 Android 13 (API 33)
     */
    public static boolean hasStoragePermission(Context context) {
        // READ_MEDIA_IMAGES is checked only when the device runs API 33+ and the app also targets
        // 33+; otherwise both the legacy read and write permissions must be granted. The passed
        // context is used only to read targetSdkVersion, and the permission checks go through
        // AppContext.getContext().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= 33) {
            return ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

}
