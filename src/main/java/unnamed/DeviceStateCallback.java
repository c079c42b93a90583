/*
 * A callback that receives the outcome of the device-state query as a success flag, a numeric code
 * and a message.
 */
package unnamed;

/**
 * Told the device state the ShuMeng query found (SceneAdExt.initSdk): success, the device type
 * (-1 when unknown) and the cheat type.
 */
public interface DeviceStateCallback {
    void onDeviceStateResult(boolean success, int code, String message);
}
