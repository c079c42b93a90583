/*
 * Passes the host's device id straight to the tracker holder. Nothing is stored here, and the id
 * DeviceIdUtils generates is not changed.
 */
package unnamed;

/** The device id the host gives the SDK (TorreRixCommonUtil.changeDeviceId): the engine's id. */
public final class DeviceIdHolder {
    private DeviceIdHolder() {
    }

    public static void setDeviceId(String deviceId) {
        AdSdkFacade.getTrackerHolder().setDeviceId(deviceId);
    }
}
