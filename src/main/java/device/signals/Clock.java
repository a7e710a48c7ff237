/*
 * Gives milliseconds from the monotonic since-boot clock and from the wall clock.
 */
package device.signals;

import android.os.SystemClock;

public final class Clock {
    public long elapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    public long wallClockMillis() {
        return System.currentTimeMillis();
    }
}
