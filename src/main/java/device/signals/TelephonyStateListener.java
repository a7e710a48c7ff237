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
        final TelephonyStateListener.ServiceStateAdapter callback = new TelephonyStateListener.ServiceStateAdapter(serviceStateListener);
        tm.registerTelephonyCallback(executor, callback);
        return callback;
    }

    /**
     * Accepts only objects returned by register. A null argument is ignored.
     */
    static void unregister(TelephonyManager tm, TelephonyStateListener stateListener) {
        if (stateListener != null) {
            tm.unregisterTelephonyCallback((TelephonyStateListener.ServiceStateAdapter) stateListener);
        }
    }

    /**
     * Adapts the telephony callback to the caller's ServiceStateListener.
     */
    final class ServiceStateAdapter extends ServiceStateCallback implements TelephonyStateListener {
        public final TelephonyStateListener.ServiceStateListener listener;

        public ServiceStateAdapter(TelephonyStateListener.ServiceStateListener listener) {
            this.listener = listener;
        }

        public void onServiceStateChanged(ServiceState serviceState) {
            // Runs on the executor given to register.
            listener.onServiceStateChanged(serviceState);
        }
    }
}
