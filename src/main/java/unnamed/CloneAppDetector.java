/*
 * Singleton whose detect call re-reads the path every time; nothing is cached.
 */
package unnamed;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Detects a cloned copy of the app ("twins": a parallel-space or second-user copy): the app's data
 * folder lies under another Android user than the owner (/data/user/N with N other than 0).
 */
public final class CloneAppDetector {
    private static final CloneAppDetector INSTANCE = new CloneAppDetector();
    private static final Pattern USER_DIR = Pattern.compile("/data/user/(\\d+)/");

    private CloneAppDetector() {
    }

    public static CloneAppDetector getInstance() {
        return INSTANCE;
    }

    /** Runs onCloneFound when the app runs as a clone; nothing otherwise. */
    public void detect(Runnable onCloneFound) {
        // Without an app context nothing runs, the same as when the app is not a clone.
        Context context = AdSdkFacade.getAppContext();
        if (context == null) {
            return;
        }
        // Appending a slash lets a path that ends at the user number match too. E.g.
        // /data/user/10/pkg/files gives 10 and runs the callback, while /data/data/pkg/files never
        // matches.
        Matcher m = USER_DIR.matcher(context.getFilesDir().getAbsolutePath() + "/");
        if (m.find() && !"0".equals(m.group(1))) {
            onCloneFound.run();
        }
    }
}
