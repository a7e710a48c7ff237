package device.signals;

import java.io.Serializable;

import device.info.DeviceInfoKey;

/**
 * A device signal: collect() gives its value, by default the one gather() reads.
 */
public abstract class BaseCollector {
    public final DeviceInfoKey key;

    public BaseCollector(DeviceInfoKey key) {
        this.key = key;
    }

    public DeviceInfoKey getKey() {
        return key;
    }

    public Serializable gather() {
        return null;
    }

    public Serializable collect() {
        return gather();
    }

    public Serializable getResult() throws StateException {
        return collect();
    }

    public SignalCache getDataStore() {
        return null;
    }
}
