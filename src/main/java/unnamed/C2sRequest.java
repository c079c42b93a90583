/*
 * Keeps every BiddingRequest default and overrides no hook.
 */
package unnamed;

/** Client-side bidding first: the waterfall starts when the bidders are done or time out. */
public class C2sRequest extends BiddingRequest {
    public C2sRequest(CompareAdGroup group) {
        super(group);
    }
}
