/*
 * A plain holder for an ad's price as the mediation reports it: the network name, the slot that
 * filled, and the price stored under two field names for two different readers.
 */
package unnamed;

/** The GroMore mediation's eCPM of a loaded or shown ad: which network's slot filled and its price. */
public class EcpmBean {
    public String sdkName;
    public String slotId;
    /** The price (the CSJ reward loader's name). */
    public double price;
    /** The price (the feed presenters' name). */
    public double ecpm;
}
