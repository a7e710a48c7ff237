/*
 * Reports the string from OsVersionReader.readVersion under the SDK_VERSION key, read afresh on
 * each gather.
 */
package device.signals;

import device.info.DeviceInfoKey;

public class SdkVersionCollector extends BaseCollector {
    public SdkVersionCollector() {
        super(DeviceInfoKey.SDK_VERSION);
    }

    @Override
    public String gather() {
        return OsVersionReader.readVersion();
    }
}
