package device.signals;

import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.concurrent.Executor;

/**
 * Registers a service state callback with the telephony manager.
 */

public interface TelephonyStateListener {

    interface ServiceStateListener {
        void onServiceStateChanged(ServiceState serviceState);
    }

    /**
     * registerTelephonyCallback needs API 31. Callbacks are delivered on the given executor.
     */
    static TelephonyStateListener register(TelephonyManager tm, Executor executor, final TelephonyStateListener.ServiceStateListener serviceStateListener) {
        final TelephonyStateListener.TelephonyCallback2 callback2 = new TelephonyStateListener.TelephonyCallback2(serviceStateListener);
        tm.registerTelephonyCallback(executor, callback2);
        return callback2;
    }

    /**
     * Accepts only objects returned by register. A null argument is ignored.
     */
    static void unregister(TelephonyManager tm, TelephonyStateListener stateListener) {
        if (stateListener != null) {
            tm.unregisterTelephonyCallback((TelephonyStateListener.TelephonyCallback2) stateListener);
        }
    }

    /**
     * Adapts the telephony callback to the caller's ServiceStateListener.
     */
    final class TelephonyCallback2 extends ServiceStateCallback implements TelephonyStateListener {
        public final TelephonyStateListener.ServiceStateListener listener;

        public TelephonyCallback2(TelephonyStateListener.ServiceStateListener listener) {
            this.listener = listener;
        }

        public void onServiceStateChanged(ServiceState serviceState) {
            // Runs on the executor given to register.
            listener.onServiceStateChanged(serviceState);
        }
    }
}
