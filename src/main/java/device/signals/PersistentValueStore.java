package device.signals;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import device.info.DeviceInfoKey;

/**
 * Stores and reads a signal's value through a signal cache.
 */
public interface PersistentValueStore {

    SignalCache cache();

    DeviceInfoKey getKey();

    /**
     * 999 days is 86,313,600,000 ms, which needs a long.
     */
    long CACHE_DURATION_MS = TimeUnit.DAYS.toMillis(999L);

    default Serializable cached() {
        return cachedWithin(CACHE_DURATION_MS);
    }

    default Serializable cachedWithin(long interval) {
        // What counts as fresh is decided by the signal cache for this key.
        return cache().getIfFresh(getKey(), interval);
    }

    default Serializable getValue(DeviceInfoKey key) {
        return cache().getIfFresh(key, CACHE_DURATION_MS);
    }

    default void store(Serializable serializable) {
        cache().put(getKey(), serializable);
    }

}
