/*
 * Callback contract with one method that receives each delivered CallbackMessage.
 */
package unnamed;

public interface MessageCallback {

    void onMessage(CallbackMessage message);
}
