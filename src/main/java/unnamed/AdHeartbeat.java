/*
 * The SDK passes a Callback once through initConfig. The host then calls onHeartbeat with an app
 * id and a report source for each heartbeat.
 */
package unnamed;

/** The host's heartbeat: the SDK gives it a callback through which heartbeats are sent. */
public interface AdHeartbeat {
    void initConfig(Callback callback);

    interface Callback {
        void onHeartbeat(long appId, long reportSource);
    }
}
