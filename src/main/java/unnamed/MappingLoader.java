/*
 * Builds the String-to-String tables used for character conversion. openFile opens a path, and
 * parseMapping reads the stream as properties-format lines into a new HashMap.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** ChineseConverter's character tables: files of "from=to" lines (UTF-8). */
public final class MappingLoader {
    private MappingLoader() {
    }

    /** The tree holds no default table, so it starts empty: nothing converts until one is loaded. */
    public static Map<String, String> loadDefaultMapping() {
        return new HashMap<>();
    }

    /**
     * Throws FileNotFoundException for a missing path. parseMapping closes the stream it is given,
     * through its reader.
     */
    public static InputStream openFile(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    /** The entries of the file; a read failure keeps those read before it. */
    public static Map<String, String> parseMapping(InputStream in) {
        Properties table = new Properties();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            table.load(reader);
        } catch (IOException e) {
            // An IOException is only logged, not thrown, so the caller gets a partial or empty
            // table.
            AdLogger.warn("mapping", "mapping read failed: " + e.getMessage());
        }
        Map<String, String> mapping = new HashMap<>();
        // Each entry is copied into a plain HashMap. A key that appears twice in the file keeps
        // its last value, because Properties overwrites it.
        for (String key : table.stringPropertyNames()) {
            mapping.put(key, table.getProperty(key));
        }
        return mapping;
    }
}
