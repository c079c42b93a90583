/*
 * Inherits NormalCompareGroup unchanged except for a cache prefix on its log label.
 */
package unnamed;

/** The compare group of a preload: the same compare, its results fill the pools. */
public class BiddingCompareGroup extends NormalCompareGroup {
    public BiddingCompareGroup(AdGroupContext context) {
        super(context);
        groupLabel = "[缓存]" + groupLabel;
    }
}
