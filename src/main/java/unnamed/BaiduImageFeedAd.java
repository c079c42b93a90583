/*
 * An image feed variant that renders exactly as the base renderer and passes no context, so its
 * context field stays null.
 */
package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

/** A Baidu image-and-text feed ad, rendered into the popup config's container. */
public class BaiduImageFeedAd extends BaiduFeedAdRenderer {
    public BaiduImageFeedAd(NativeResponse response, AdEventListener loaderListener) {
        super(null, response, loaderListener);
    }
}
