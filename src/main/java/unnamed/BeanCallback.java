/*
 * Single-method callback that receives the DeviceActivateBean from an attribution request.
 */
package unnamed;

/** Told the device's attribution answer. */
public interface BeanCallback {
    void attributionCallback(DeviceActivateBean bean);
}
