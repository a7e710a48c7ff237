/*
 * Reports the injected clock's wall-clock milliseconds under the Timestamp key, read anew on each
 * collect call.
 */
package device.signals;

import device.info.DeviceInfoKey;

public class TimestampCollector extends BaseCollector {
    public final Clock clock;

    public TimestampCollector(Clock clock) {
        super(DeviceInfoKey.Timestamp);
        this.clock = clock;
    }

    @Override
    public Long collect() {
        return clock.wallClockMillis();
    }
}
