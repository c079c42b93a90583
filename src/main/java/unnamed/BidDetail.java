/*
 * Holds one bidding round's result from the server. Info is a plain mutable record whose fields
 * are public and set directly; its getters just read them back.
 */
package unnamed;

/** The bidding server's detail of a round: its request id and the winning price and source. */
public class BidDetail {
    public static class Info {
        public String requestId;
        public double winPrice;
        public String winSource;

        public String getRequestId() {
            return requestId;
        }

        public double getWinPrice() {
            return winPrice;
        }

        public String getWinSource() {
            return winSource;
        }
    }
}
