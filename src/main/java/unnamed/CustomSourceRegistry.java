/*
 * Reads the custom source list from the SDK config on every call and looks sources up by name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The host app's custom sources, from the SDK config. */
public final class CustomSourceRegistry {
    private CustomSourceRegistry() {
    }

    public static List<CustomSource> getAll() {
        SdkParams config = AdSdkFacade.getConfig();
        List<CustomSource> sources = config != null ? config.getCustomSources() : null;
        // A copy is returned, so callers cannot change the config's list; a missing config or list
        // gives an empty, immutable list.
        return sources != null ? new ArrayList<>(sources) : Collections.emptyList();
    }

    public static CustomSource get(String sourceName) {
        for (CustomSource source : getAll()) {
            // A null sourceName never matches, so get then returns null.
            if (source.getSourceName() != null && source.getSourceName().equals(sourceName)) {
                return source;
            }
        }
        return null;
    }
}
