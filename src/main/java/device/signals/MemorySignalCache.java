package device.signals;

import java.util.concurrent.ConcurrentHashMap;

import device.info.DeviceInfoKey;

/**
 * Keeps the signal values with their time for the life of the process.
 */
public final class MemorySignalCache extends SignalCache {
    public final ConcurrentHashMap<DeviceInfoKey, TimedValue> entries = new ConcurrentHashMap<>();

    @Override
    public TimedValue getEntry(DeviceInfoKey key) {
        return entries.get(key);
    }

    @Override
    public void putEntry(DeviceInfoKey key, TimedValue timedValue) {
        if (timedValue == null) {
            entries.remove(key);
        } else {
            entries.put(key, timedValue);
        }
    }
}
