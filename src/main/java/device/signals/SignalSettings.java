package device.signals;

import java.util.concurrent.TimeUnit;

/**
 * How long a cell reading stays in use.
 */
public final class SignalSettings {
    public final long cellCacheMillis;

    public SignalSettings() {
        this(TimeUnit.SECONDS.toMillis(30L));
    }

    public SignalSettings(long cellCacheMillis) {
        this.cellCacheMillis = cellCacheMillis;
    }
}
