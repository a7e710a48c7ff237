/*
 * Reports the call state as 0 idle, 1 ringing or 2 in a call, taken from the audio mode or from
 * the state kept by the call-state callbacks. It reports 3 when that state cannot be used and a
 * call was seen within 15 minutes. registerReceiver attaches a CallStateReceiver, which drives the
 * callbacks that set callState and lastCallTime. collect reads both fields, and a nonzero audio
 * mode also refreshes lastCallTime.
 */
package device.signals;

import android.content.Context;
import android.media.AudioManager;

import device.info.DeviceInfoKey;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PhoneCallStateSignal extends BaseCollector implements CallStateCallbacks, CallStateReceiver.CallStateListener {
    /**
     * After the last call event, a call counts as recent for this long.
     */
    public static final long CALL_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(15);
    public final Context context;
    /**
     * Last known state, 0, 1 or 2; collect never writes 3 here.
     */
    public int callState;
    /**
     * Time of the last call event or nonzero audio mode reading; null until one happens.
     */
    public Date lastCallTime;
    public CallStateReceiver receiver;

    public PhoneCallStateSignal(Context context) {
        super(DeviceInfoKey.PhoneCallState);
        this.context = context;
    }

    private boolean isCallRecent() {
        // Recent means strictly less than 15 minutes after lastCallTime; e.g. 14 minutes later is
        // recent, and exactly 15 is not.
        if (this.lastCallTime == null || System.currentTimeMillis() >= this.lastCallTime.getTime() + CALL_TIMEOUT_MS) {
            return false;
        }
        return true;
    }

    private int getAudioCallState() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Ringtone mode maps to 1, the in-call, communication and redirect modes to 2, and any
            // other mode, or no audio service, to 0.
            switch (audioManager.getMode()) {
                case AudioManager.MODE_RINGTONE:
                    return 1;
                case AudioManager.MODE_IN_CALL:
                case AudioManager.MODE_IN_COMMUNICATION:
                case AudioManager.MODE_CALL_SCREENING:
                case AudioManager.MODE_CALL_REDIRECT:
                case AudioManager.MODE_COMMUNICATION_REDIRECT:
                    return 2;
                default:
                    return 0;
            }
        }
        return 0;
    }

    @Override
    public Integer collect() {
        int audioCallState = getAudioCallState();

        // 3 stands for a recent call that is not reflected by the audio mode; it is not stored as the call state
        if (audioCallState != 0) {
            // A live call seen in the audio mode is returned as it is and restarts the 15-minute
            // window.
            this.lastCallTime = new Date();
        } else if (this.callState != 0 || !isCallRecent()) {
            // With the phone state permission, the callback-driven state is returned as it stands.
            if (PermissionUtils.isGranted(this.context, AndroidPermission.READ_PHONE_STATE.getName())) {
                audioCallState = this.callState;
            } else if (!isCallRecent()) {
                audioCallState = 0;
            } else {
                audioCallState = 3;
            }
        } else {
            // Stored state is idle but a call was recent, so 3 is returned even when the
            // permission is granted.
            audioCallState = 3;
        }
        if (audioCallState != 3) {
            this.callState = audioCallState;
        }
        return audioCallState;
    }

    @Override
    public void onCallAnswered(Date date) {
        this.callState = 2;
        this.lastCallTime = date;
    }

    @Override
    public void onCallContinued(Date last, Date now) {
        this.callState = 0;
        this.lastCallTime = now;
    }

    @Override
    public void onOffhookStart(Date date) {
        this.callState = 2;
        this.lastCallTime = date;
    }

    @Override
    public void onRingingEnded(Date date) {
        // An ended ring still counts as a call event, so collect can report 3 for the next 15
        // minutes while the audio mode is normal.
        this.callState = 0;
        this.lastCallTime = date;
    }

    @Override
    public void onRingingStart(Date date) {
        this.callState = 1;
        this.lastCallTime = date;
    }

    @Override
    public void onIdleContinued(Date last, Date now) {
        this.callState = 0;
        this.lastCallTime = now;
    }

    @Override
    public void unregisterReceiver() {
        // The field is cleared either way, so a second call does nothing.
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }
        this.receiver = null;
    }

    @Override
    public void registerReceiver() {
        // Without the permission nothing is registered, and collect then has only the audio mode
        // and recency to go on.
        if (!PermissionUtils.isGranted(this.context, AndroidPermission.READ_PHONE_STATE.getName())) {
            return;
        }

        // Any existing receiver is removed first, so this object keeps at most one registered.
        if (this.receiver != null) {
            unregisterReceiver();
        }
        this.receiver = new CallStateReceiver(this);
        this.context.registerReceiver(this.receiver, CallStateReceiver.createPhoneStateFilter());
    }

    /**
     * Also unregisters the receiver when the object is finalized.
     */
    public void finalize() throws Throwable {
        try {
            unregisterReceiver();
        } finally {
            super.finalize();
        }
    }
}
