/*
 * Clears the push token held by PushManager when a state change arrives. Status 0 empties the
 * token and the stored APP_TOKEN, then fires the clear handler and notification in that order. Any
 * other status sets the token to null and removes the stored key, with no callbacks.
 */
package unnamed;

public final class TokenStateListener implements StateChangeListener {
    public final PushManager owner;

    public TokenStateListener(PushManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(int status) {
        if (status == 0) {
            PushManager.setToken(this.owner, "");
            PushManager.getPreferences(this.owner).putString("APP_TOKEN", "");
            PushManager.handleTokenCleared(this.owner);
            PushManager.notifyTokenCleared(this.owner);
        } else {
            PushManager.setToken(this.owner, (String)null);
            PushManager.getPreferences(this.owner).remove("APP_TOKEN");
        }
    }
}
