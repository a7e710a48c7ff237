/*
 * Holds timestamped signal values per DeviceInfoKey; subclasses store and fetch the entries.
 */
package device.signals;

import java.io.Serializable;

import device.info.DeviceInfoKey;

public abstract class SignalCache {
    public Serializable getIfFresh(DeviceInfoKey key, long expirationAge) {
        TimedValue entry = getEntry(key);
        // Fresh means younger than expirationAge milliseconds; e.g. an entry stored at 1000 with
        // an age of 500 is returned until just before 1500.
        if (entry == null || entry.getTimestamp() + expirationAge <= System.currentTimeMillis()) {
            return null;
        }
        return entry.getValue();
    }

    public abstract TimedValue getEntry(DeviceInfoKey key);

    public void put(DeviceInfoKey key, Serializable value) {
        TimedValue timedValue;
        // A null value hands a null entry to putEntry instead of a timestamped one.
        if (value != null) {
            timedValue = new TimedValue(value);
        } else {
            timedValue = null;
        }
        putEntry(key, timedValue);
    }

    public abstract void putEntry(DeviceInfoKey key, TimedValue timedValue);
}
