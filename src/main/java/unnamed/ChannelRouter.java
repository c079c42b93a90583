/*
 * Keeps one Channel per platform name, created on first use and never removed. An admitted loader
 * is added to its channel's set and started. dispatch removes it, which frees a slot for the next
 * loader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Routes a waterfall loader to its network's channel (PrefetchManager). A channel lets at most the
 * global config's parallel number of that network's loaders (AdConfig.waterfallParallel) request at
 * once; a number of 0 (none set) limits nothing. An admitted loader starts its request and stays in
 * the channel until its result (or timeout) is dispatched.
 */
public class ChannelRouter {
    private final Map<String, Channel> channels = new HashMap<>();

    public synchronized ChannelStrategy route(AdLoader loader) {
        // Uses String.valueOf, so a null platform maps to a channel named "null".
        String name = String.valueOf(loader.getPlatform());
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new Channel(name);
            channels.put(name, channel);
        }
        return channel;
    }

    /**
     * Read fresh on every call, so a config change applies to the next admission check.
     */
    static int parallelNum(String name) {
        AdConfig config = ConfigHolder.getAdConfig();
        AdConfig.WaterfallParallelConfig parallel = config != null ? config.waterfallParallel : null;
        if (parallel == null) {
            return 0;
        }
        // The name is lower-cased, so it matches in any case. Unlisted platforms each use
        // elsePlatformParallelNum as their own channel's limit.
        switch (name.toLowerCase()) {
            case "csj": return parallel.csjParallelNum;
            case "gdt": return parallel.gdtParallelNum;
            case "baidu": return parallel.baiduParallelNum;
            case "kuaishou": return parallel.ksParallelNum;
            default: return parallel.elsePlatformParallelNum;
        }
    }

    static final class Channel implements ChannelStrategy {
        private final String name;
        private final Set<AdLoader> requesting = new HashSet<>();

        Channel(String name) {
            this.name = name;
        }

        @Override
        public boolean canRequest(AdLoader loader) {
            synchronized (this) {
                int limit = parallelNum(name);
                // A limit of 0 or less admits everything. E.g. with a limit of 2 and two loaders
                // in flight, a third is refused until one is dispatched.
                if (limit > 0 && requesting.size() >= limit) {
                    return false;
                }
                requesting.add(loader);
            }
            // Started outside the lock so that starting does not hold up other loaders of this
            // network; the slot was already taken above.
            loader.startRequest();
            return true;
        }

        @Override
        public synchronized void dispatch(AdLoader loader, boolean success) {
            requesting.remove(loader);
        }

        @Override
        public String getChannelName() {
            return name;
        }
    }
}
