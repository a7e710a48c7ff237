package device.signals;

import java.io.Serializable;

import device.info.DeviceInfoKey;

public abstract class SignalCache {
    public Serializable getIfFresh(DeviceInfoKey virtualDataSignalKey, long expirationAge) {
        TimedValue entry = getEntry(virtualDataSignalKey);
        if (entry == null || entry.getTimestamp() + expirationAge <= System.currentTimeMillis()) {
            return null;
        }
        return entry.getValue();
    }

    public abstract TimedValue getEntry(DeviceInfoKey virtualDataSignalKey);

    public void put(DeviceInfoKey virtualDataSignalKey, Serializable serializable) {
        TimedValue timedValue;
        if (serializable != null) {
            timedValue = new TimedValue(serializable);
        } else {
            timedValue = null;
        }
        putEntry(virtualDataSignalKey, timedValue);
    }

    public abstract void putEntry(DeviceInfoKey virtualDataSignalKey, TimedValue timedValue);
}
