/*
 * Keeps LoadGroup behaviour unchanged; only the label gets a cache prefix.
 */
package unnamed;

/** A waterfall layer of a preload: like LoadGroup, its results fill the pools. */
public class CacheLoadGroup extends LoadGroup {

    public CacheLoadGroup(AdGroupContext context) {
        super(context);
        groupLabel = "[缓存]" + groupLabel;
    }
}
