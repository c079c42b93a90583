/*
 * Reads channel metadata embedded in the installed APK. The APK path comes from
 * ApplicationInfo.sourceDir and is handed to ChannelReader, which returns either a key-value map
 * or a ChannelInfo. Every lookup returns null when the path cannot be obtained or is empty.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

public final class ApkMetaUtils
{
    @Nullable
    public static String getApkMetaValue(@NonNull final Context context, @NonNull final String s) {
        // Null when the map cannot be read; otherwise the value stored for key s, or null if the
        // map has no such key.
        final Map<String, String> apkMetaMap = getApkMetaMap(context);
        if (apkMetaMap == null) {
            return null;
        }
        return apkMetaMap.get(s);
    }
    
    @Nullable
    public static Map<String, String> getApkMetaMap(@NonNull final Context context) {
        final String sourceDir = getSourceDir(context);
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return ChannelReader.readChannelMap(new File(sourceDir));
    }
    
    @Nullable
    public static String getApkChannel(@NonNull final Context context) {
        return getChannelOrDefault(context, null);
    }
    
    @Nullable
    public static String getSourceDir(@NonNull final Context context) {
        // Any Throwable while reading the application info is swallowed and reported as null, so
        // callers see a missing path rather than an exception.
        try {
            final ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        }
        catch (Throwable e) {
            return null;
        }
    }
    
    @Nullable
    public static String getChannelOrDefault(@NonNull final Context context, @NonNull final String s) {
        final ChannelInfo apkMetaInfo = getApkMetaInfo(context);
        String channel;
        // The fallback applies only when no ChannelInfo could be read; a ChannelInfo whose channel
        // is null still yields null, not the fallback.
        if (apkMetaInfo == null) {
            channel = s;
        }
        else {
            channel = apkMetaInfo.getChannel();
        }
        return channel;
    }
    
    @Nullable
    public static ChannelInfo getApkMetaInfo(@NonNull final Context context) {
        final String sourceDir = getSourceDir(context);
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return ChannelReader.readChannelInfo(new File(sourceDir));
    }
}
