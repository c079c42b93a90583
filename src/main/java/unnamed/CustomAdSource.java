/*
 * Adapts a host CustomSource to the AdSource type. initSdk does nothing, and the platform name is
 * the custom source's own name.
 */
package unnamed;

import android.content.Context;

/** The AdSource of a host-provided custom source: it has no SDK of its own to start. */
public class CustomAdSource extends AdSource {
    public final CustomSource customSource;

    public CustomAdSource(CustomSource customSource) {
        this.customSource = customSource;
    }

    @Override
    public void initSdk(Context context, SdkParams params) {
    }

    @Override
    public String getPlatformName() {
        return customSource.getSourceName();
    }
}
