/*
 * Adds nothing to BiddingRequest; it only passes the group to the parent constructor.
 */
package unnamed;

/** Server-side bidding first: the waterfall starts when the prices are in or time out. */
public class S2sRequest extends BiddingRequest {
    public S2sRequest(CompareAdGroup group) {
        super(group);
    }
}
