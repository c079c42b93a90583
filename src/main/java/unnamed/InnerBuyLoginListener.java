/*
 * Gives the phone sync's success callback a reference to its SmsLoginManager, kept in a public
 * final field; the result string is discarded.
 */
package unnamed;

/**
 * Keeps the SMS login that synced its phone to the purchase account; the sync's result changes
 * nothing in the login (its error side is ErrorListener).
 */
public class InnerBuyLoginListener implements ResultCallback3<String> {

    public final SmsLoginManager smsLoginManager;

    public InnerBuyLoginListener(SmsLoginManager smsLoginManager) {
        this.smsLoginManager = smsLoginManager;
    }

    @Override
    public void onSuccess(String result) {
    }
}
