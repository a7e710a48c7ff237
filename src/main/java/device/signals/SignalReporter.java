package device.signals;

import android.util.Log;

import device.info.DeviceInfoKey;

/**
 * Writes a signal's failure to the log.
 */
public final class SignalReporter {
    public static final String TAG = "DeviceSignals";

    public void report(DeviceInfoKey key, Throwable error) {
        Log.w(TAG, key.name() + ": " + error.getMessage());
    }
}
