/*
 * A mutable carrier in which each event fills only the fields its kind needs. All other fields
 * keep their Java defaults, except minEcpm, which starts at -1.
 */
package unnamed;

/**
 * An event between the groups of a load: a waterfall layer tells its compare group to compare
 * ("COMPARE_GROUP_COMPARE_ECPM", "COMPARE_BIDDING_GROUP_ECPM_TYPE" with the layer), that it goes
 * on to the next layer ("COMPARE_GROUP_LOAD_NEXT" with the lowest eCPM so far) or that the unit
 * can be reported ("UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE"). The high-eCPM pool sends the same type
 * of event to its listeners when a pool ad was filled (with the ad and its kind).
 */
public class AdEvent {
    public String type;
    public AbstractLayeredAdLoader waterfallGroup;
    /**
     * -1 marks that no eCPM was given. A load-next event sets it to the lowest eCPM so far.
     */
    public double minEcpm = -1;
    public AdSourceItem item;
    public int eventType;
    public int adPositionType;

    public AdEvent(String type) {
        this.type = type;
    }

    /**
     * The pool form leaves type null, waterfallGroup null and minEcpm at -1; only the ad, its
     * event kind and its ad kind are set.
     */
    public AdEvent(AdSourceItem item, int eventType, int adPositionType) {
        this.item = item;
        this.eventType = eventType;
        this.adPositionType = adPositionType;
    }
}
