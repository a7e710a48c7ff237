/*
 * Compares each phone-state broadcast with the one before it to tell incoming ringing, answering,
 * off-hook without ringing, and the return to idle apart. It reports each with timestamps to one
 * listener. lastState and lastDate carry the previous state across broadcasts; they start as idle
 * at construction time. Both are replaced after every broadcast that carries a state, so two-date
 * callbacks get the span since the previous broadcast.
 */
package device.signals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone-state broadcasts into call events.
 */
public class CallStateReceiver extends BroadcastReceiver {

    public interface CallStateListener {
        void onRingingStart(Date date);

        void onRingingEnded(Date date);

        void onOffhookStart(Date date);

        void onCallAnswered(Date date);

        void onIdleContinued(Date last, Date now);

        void onCallContinued(Date last, Date now);
    }

    public final CallStateListener listener;
    public String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    public Date lastDate = new Date();

    public CallStateReceiver(CallStateListener listener) {
        this.listener = listener;
    }

    /**
     * Receiving this broadcast requires the READ_PHONE_STATE permission.
     */
    public static IntentFilter createPhoneStateFilter() {
        return new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A broadcast without the state extra is ignored and leaves lastState and lastDate
        // unchanged.
        if (state == null) {
            return;
        }
        Date now = new Date();
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            listener.onRingingStart(now);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // Example: RINGING then OFFHOOK gives onCallAnswered; IDLE then OFFHOOK gives
            // onOffhookStart.
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                listener.onCallAnswered(now);
            } else {
                listener.onOffhookStart(now);
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Example: RINGING then IDLE gives onRingingEnded; OFFHOOK then IDLE gives
            // onCallContinued over the off-hook span; IDLE then IDLE gives onIdleContinued.
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                listener.onRingingEnded(now);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(lastState)) {
                listener.onCallContinued(lastDate, now);
            } else {
                listener.onIdleContinued(lastDate, now);
            }
        }
        // Any state string, even one not matched above, becomes the previous state, so the next
        // transition falls into the else branches.
        lastState = state;
        lastDate = now;
    }
}
