/*
 * Reads typed values from a JGit Config by section, subsection and name. Only path resolution has
 * a body here; the other typed readers are left to implementers. Each reader takes a default
 * value, except getRefSpecs, which is declared to return a non-null list.
 */
package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.jgit.annotations.NonNull;
import org.eclipse.jgit.lib.Config;
import org.eclipse.jgit.transport.RefSpec;
import org.eclipse.jgit.util.FS;

public interface ConfigResolver {

    /**
     * An unset key returns defaultPath unchanged. A value starting with "~/" has that prefix
     * stripped and is resolved under fs.userHome(), so "~/keys/id" becomes <home>/keys/id. Any
     * other value, including a bare "~", is resolved against baseDir.
     */
    default Path resolvePath(Config config, String section,
                             String subsection, String name, @NonNull FS fs,
                             File baseDir, Path defaultPath) {
        String v = config.getString(section, subsection, name);
        if (v == null) {
            return defaultPath;
        }
        File file;
        if (v.startsWith("~/")) {
            file = fs.resolve(fs.userHome(), v.substring(2));
        } else {
            file = fs.resolve(baseDir, v);
        }
        // The File built by fs.resolve is only converted to a Path here; nothing checks that it
        // exists.
        return file.toPath();
    }

    boolean getBoolean(Config config, String section, String subsection,
                       String name, boolean defaultValue);

    long getLong(Config config, String section, String subsection,
                 String name, long defaultValue);

    <T extends Enum<?>> T getEnum(Config config, T[] all, String section,
                                  String subsection, String name, T defaultValue);

    @NonNull
    List<RefSpec> getRefSpecs(Config config, String section, String subsection,
                              String name);

    int getInt(Config config, String section, String subsection, String name,
               int defaultValue);

    long getTimeout(Config config, String section, String subsection,
                    String name, long defaultValue, TimeUnit unit);
}
