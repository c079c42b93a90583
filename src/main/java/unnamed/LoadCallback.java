/*
 * Receives the outcome of a position-config request: onSuccess with the config, or onError with a
 * code and a message.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The result of a position-config request: the config, or an error code and message. */
public interface LoadCallback {
    void onSuccess(PositionConfigBean config);

    void onError(int errorCode, String message);
}
