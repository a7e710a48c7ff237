/*
 * Counts every sensor SensorManager lists for TYPE_ALL. A missing sensor service throws
 * SignalException instead of reporting zero.
 */
package device.signals;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import device.info.DeviceInfoKey;

/**
 * The number of sensors the device has.
 */
public class SensorCollector extends BaseCollector {
    public final Context context;

    public SensorCollector(Context context) {
        super(DeviceInfoKey.Sensor);
        this.context = context;
    }

    @Override
    public Integer collect() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            // Throwing keeps "no service" apart from a device that lists no sensors, which returns
            // 0.
            throw new SignalException("sensorManager == null");
        }
        return sensorManager.getSensorList(Sensor.TYPE_ALL).size();
    }
}
