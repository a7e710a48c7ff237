/*
 * Reports whether the device's Bluetooth adapter is enabled, under the Bluetooth key.
 */
package device.signals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import device.info.DeviceInfoKey;

/**
 * Whether Bluetooth is switched on.
 */
public class BluetoothCollector extends BaseCollector {
    public final Context context;

    public BluetoothCollector(Context context) {
        super(DeviceInfoKey.Bluetooth);
        this.context = context;
    }

    @Override
    public Boolean collect() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager and a device without an adapter are treated alike; both end
        // in SignalException.
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        if (adapter == null) {
            throw new SignalException("bluetoothAdapter == null");
        }
        // isEnabled can throw SecurityException without Bluetooth permission; it is rethrown as
        // SignalException with only the message kept.
        try {
            return adapter.isEnabled();
        } catch (SecurityException e) {
            throw new SignalException(e.getMessage());
        }
    }
}
