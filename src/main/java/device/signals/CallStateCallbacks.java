/*
 * Declares a paired register and unregister step for a receiver.
 */
package device.signals;

public interface CallStateCallbacks {
    void registerReceiver();

    void unregisterReceiver();
}
