/*
 * Reads the battery charge from BatteryManager's capacity property under the Battery key.
 */
package device.signals;

import android.content.Context;
import android.os.BatteryManager;

import device.info.DeviceInfoKey;

/**
 * The battery charge in percent.
 */
public class BatteryCollector extends BaseCollector {
    public final Context context;

    public BatteryCollector(Context context) {
        super(DeviceInfoKey.Battery);
        this.context = context;
    }

    @Override
    public Integer collect() {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager == null) {
            // A missing service ends in SignalException, so a returned result is never null.
            throw new SignalException("batteryManager == null");
        }
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
