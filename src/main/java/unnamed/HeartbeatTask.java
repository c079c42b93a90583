/*
 * Runs once per execution against the host controller taken from the SDK params, and returns
 * without doing anything when the params or the controller are absent.
 */
package unnamed;

/**
 * The attribution heartbeat of a channel: the host's heartbeat controller is told the channel
 * code (as the report source) once.
 */
public class HeartbeatTask implements Runnable {
    public final String code;

    public HeartbeatTask(String code) {
        this.code = code;
    }

    @Override
    public void run() {
        SdkParams config = AdSdkFacade.getConfig();
        AdHeartbeat controller = config != null ? config.getHeartbeatController() : null;
        if (controller == null) {
            return;
        }
        long source;
        try {
            // A code that is not a whole number, e.g. "abc" or null, falls back to source 0
            // instead of ending the task.
            source = Long.parseLong(code);
        } catch (NumberFormatException e) {
            source = 0;
        }
        // The callback handed to initConfig only logs the app id and report source it is given.
        controller.initConfig((appId, reportSource) -> AdLogger.debug("ygsdk_HEARTBEAT", "heartbeat " + appId + "/" + reportSource));
        AdLogger.debug("ygsdk_HEARTBEAT", "heartbeat channel " + source);
    }
}
