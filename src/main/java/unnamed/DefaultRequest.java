/*
 * isReady starts the waterfall as a side effect and always reports ready, so the waterfall never
 * waits for the bidders.
 */
package unnamed;

/** Waterfall with bidders beside it: the waterfall starts together with the bidders. */
public class DefaultRequest extends BiddingRequest {
    public DefaultRequest(CompareAdGroup group) {
        super(group);
    }

    @Override
    public boolean isReady() {
        startWaterfall();
        return true;
    }
}
