package device.signals;

import java.util.UUID;

import device.info.DeviceInfoKey;

/**
 * Supplies an app key, generated randomly and stored on first use.
 */

public class AppKeyProvider extends BaseCollector implements PersistentValueStore {

    public final SignalCache keyStore;

    public AppKeyProvider(final SignalCache keyStore) {
        super(DeviceInfoKey.AppKey);
        this.keyStore = keyStore;
    }

    private String newRandomKey() {
        // A random UUID string of 36 characters.
        return UUID.randomUUID().toString();
    }

    @Override
    public String collect() {
        // A stored key stays in use for up to the 999-day cache window.
        String key = (String)cached();
        if(key == null) {
            key = newRandomKey();
            store(key);// dont overwrite a key which already exists.
        }
        return key;
    }

    @Override
    public SignalCache cache() {
        return keyStore;
    }
}
