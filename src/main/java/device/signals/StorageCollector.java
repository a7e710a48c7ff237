/*
 * Reports, under the Storage key, the bytes StatFs finds available on the data directory, read
 * fresh on each collect call.
 */
package device.signals;

import android.os.Environment;
import android.os.StatFs;

import device.info.DeviceInfoKey;

/**
 * The free bytes of the data partition.
 */
public class StorageCollector extends BaseCollector {
    public StorageCollector() {
        super(DeviceInfoKey.Storage);
    }

    @Override
    public Long collect() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
