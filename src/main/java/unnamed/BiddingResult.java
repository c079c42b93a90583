/*
 * Plain record of a round: the winner's and loser's network names and prices, the bidder count and
 * the server's detail.
 */
package unnamed;

/** The outcome of a bidding round as the worker records it. */
public class BiddingResult {
    public static class Item {
        public String winAdnName;
        public String lossAdnName;
        public double winPrice;
        public double lossPrice;
        public int bidderCount;
        public BidDetail.Info detail;
    }
}
