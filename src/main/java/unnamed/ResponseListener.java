/*
 * Callback receiving a ResponseData on success or on failure.
 */
package unnamed;

import com.branevan.game.utils.net.GameNetSdk.ResponseData;

public interface ResponseListener {
    void onSuccess(ResponseData ret);

    void onFailure(ResponseData error);
}
