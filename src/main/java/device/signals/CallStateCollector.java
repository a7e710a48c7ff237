/*
 * Reports a call-state value of 0, 1 or 2 under the PhoneCallDirection key. It combines the
 * current AudioManager mode with the last state pushed by a phone-state receiver. The receiver
 * callbacks store callState and lastCallDate. gather reads the audio mode through getCallState,
 * which itself consults callState, and falls back to the stored value for 15 minutes after the
 * last call event. registerReceiver must run with READ_PHONE_STATE granted for the callbacks to
 * arrive.
 */
package device.signals;

import android.content.Context;
import android.media.AudioManager;

import device.info.DeviceInfoKey;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CallStateCollector extends BaseCollector implements CallStateCallbacks, CallStateReceiver.CallStateListener {
    public static final long CALL_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(15);
    public final Context context;
    public int callState = 0;
    public Date lastCallDate;
    public CallStateReceiver receiver;

    public CallStateCollector(Context context) {
        super(DeviceInfoKey.PhoneCallDirection);
        this.context = context;
    }

    @Override
    public void registerReceiver() {
        // Without READ_PHONE_STATE nothing is registered and any existing receiver stays in place.
        // With it, an existing receiver is unregistered first, so this object keeps only one
        // registered.
        if (PermissionUtils.isGranted(this.context, AndroidPermission.READ_PHONE_STATE.getName())) {
            if (this.receiver != null) {
                unregisterReceiver();
            }
            this.receiver = new CallStateReceiver(this);
            this.context.registerReceiver(this.receiver, CallStateReceiver.createPhoneStateFilter());
        }
    }

    @Override
    public void unregisterReceiver() {
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }
        // Cleared even when already null, so a repeated call does nothing.
        this.receiver = null;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            unregisterReceiver();
        } finally {
            super.finalize();
        }
    }

    private boolean isCallExpired() {
        // A null date never counts as expired. An event stamped at time t expires once the current
        // time exceeds t plus 900000 ms.
        return this.lastCallDate != null && this.lastCallDate.getTime() + CALL_TIMEOUT_MS < System.currentTimeMillis();
    }

    @Override
    public Integer gather() {
        // A nonzero live reading stamps now as the last call time. A zero reading yields 0 after
        // expiry and the stored callState otherwise, so with lastCallDate still null it returns
        // callState unchanged. Example: reading 0, last event 5 minutes ago and callState 2 give
        // 2.
        int value = getCallState();
        if (value != 0) {
            lastCallDate = new Date();
        } else if (isCallExpired()) {
            value = 0;
        } else {
            value = callState;
        }
        // Only nonzero results are stored, so callState keeps its last nonzero value even after
        // expiry.
        if (value != 0) {
            callState = value;
        }
        return value;
    }

    public final int getCallState() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            switch (audioManager.getMode()) {
                case AudioManager.MODE_RINGTONE:
                    return 1;
                case AudioManager.MODE_IN_CALL:
                case AudioManager.MODE_IN_COMMUNICATION:
                case AudioManager.MODE_CALL_SCREENING:
                case AudioManager.MODE_CALL_REDIRECT:
                case AudioManager.MODE_COMMUNICATION_REDIRECT:
                    // In a call the last known direction is used when READ_PHONE_STATE is granted
                    if (!PermissionUtils.isGranted(this.context, AndroidPermission.READ_PHONE_STATE.getName()) || this.callState == 0) {
                        return 1;
                    }
                    return this.callState;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Every callback stamps the event time and sets callState. Only onOffhookStart and
     * onIdleContinued set 2; the other four set 1.
     */
    @Override
    public void onRingingStart(Date date) {
        this.lastCallDate = date;
        this.callState = 1;
    }

    @Override
    public void onRingingEnded(Date date) {
        this.lastCallDate = date;
        this.callState = 1;
    }

    @Override
    public void onOffhookStart(Date date) {
        this.lastCallDate = date;
        this.callState = 2;
    }

    @Override
    public void onCallAnswered(Date date) {
        this.lastCallDate = date;
        this.callState = 1;
    }

    /**
     * The earlier date is unused; the 15-minute expiry counts from now.
     */
    @Override
    public void onIdleContinued(Date last, Date now) {
        this.lastCallDate = now;
        this.callState = 2;
    }

    @Override
    public void onCallContinued(Date last, Date now) {
        this.lastCallDate = now;
        this.callState = 1;
    }
}
