/*
 * Resolves a name to a path inside the app's private files directory, using the shared app
 * context.
 */
package unnamed;

import java.io.File;

/** Paths under the app's files folder. */
public final class AppPaths {
    private AppPaths() {
    }

    public static String getFilePath(String name) {
        return new File(AppContext.getContext().getFilesDir(), name).getPath();
    }
}
