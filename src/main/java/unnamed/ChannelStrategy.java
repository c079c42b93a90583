/*
 * canRequest both checks and admits, so every admitted loader must later be passed to dispatch or
 * its slot stays taken.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A network's request channel in the waterfall prefetch: whether a loader may request now, and its result leaving the channel. */
public interface ChannelStrategy {
    boolean canRequest(AdLoader loader);

    void dispatch(AdLoader loader, boolean success);

    String getChannelName();
}
