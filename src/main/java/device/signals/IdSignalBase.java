package device.signals;

import android.content.Context;

import java.util.UUID;

import device.info.DeviceInfoKey;

/**
 * An id for its scope: made at random on first use and kept in the signal cache.
 */
public abstract class IdSignalBase extends BaseCollector implements PersistentValueStore {
    public final Context context;
    public final SignalCache signalCache;

    public IdSignalBase(DeviceInfoKey key, Context context, SignalCache signalCache) {
        super(key);
        this.context = context;
        this.signalCache = signalCache;
    }

    @Override
    public String collect() {
        String id = (String) cached();
        if (id == null) {
            id = UUID.randomUUID().toString();
            store(id);
        }
        return id;
    }

    @Override
    public SignalCache cache() {
        return signalCache;
    }
}
