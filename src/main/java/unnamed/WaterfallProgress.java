/*
 * Two public mutable fields and no methods; callers read and assign them directly.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** How far a waterfall got: its last loader with a result and its first loader still loading. */
public class WaterfallProgress {
    public AdLoader highestLoaded;
    public AdLoader nextLoader;
}
