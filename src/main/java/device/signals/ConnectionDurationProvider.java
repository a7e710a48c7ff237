package device.signals;

import java.util.concurrent.TimeUnit;

import device.info.DeviceInfoKey;

public class ConnectionDurationProvider extends BaseCollector {

    public final ConnectionStateCollector connectionStateCollector;

    public boolean connected;
    public long connectedSince;

    public ConnectionDurationProvider(ConnectionStateCollector connectionStateCollector) {
        super(DeviceInfoKey.RdpConnectionDuration);
        this.connectionStateCollector = connectionStateCollector;
    }

    /**
     * Example: a timestamp 90,500 ms ago gives 90 seconds.
     */
    public final Long secondsSince(long timestamp) {
        final long duration =  System.currentTimeMillis() - timestamp;
        return TimeUnit.MILLISECONDS.toSeconds(duration);
    }

    /**
     * Returns 0 on the first connected reading and seconds since then on later ones. Any other
     * state resets it.
     */
    @Override
    public Integer collect() {
        String connectionValue = connectionStateCollector.collect();
        final int duration;
        // if not connected, reset.
        if(!connectionValue.equals(ConnectionStateCollector.connectedState())) {
            connected = false;
            connectedSince = 0L;
            duration = 0;
        } else if (connected) {
            // we have a connection, so we can measure how long it has existed
            // return the time by the offset now - connected since.
            duration = secondsSince(connectedSince).intValue();
        } else {
            // first time seen connected: record the start
            connected = true;
            connectedSince = System.currentTimeMillis();
            // and return zero
            duration = 0;
        }
        return duration;
    }
}
