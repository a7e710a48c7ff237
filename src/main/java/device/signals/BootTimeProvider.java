package device.signals;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import device.info.DeviceInfoKey;

public class BootTimeProvider extends BaseCollector {

    // Seconds since boot, including time spent in deep sleep.

    public BootTimeProvider() {
        super(DeviceInfoKey.AgentBootTime);
    }

    @Override
    public String collect() {
        // Truncates to whole seconds. For example, 90061500 ms gives "90061".
        return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime()));
    }
}
