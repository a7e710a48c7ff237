/*
 * Receives the key of a signal whose collection failed.
 */
package device.info;

public interface LocationCallback {
    void onFailure(DeviceInfoKey key);
}
