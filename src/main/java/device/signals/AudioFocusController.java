/*
 * Requests and abandons transient, duckable audio focus through AudioFocusRequest objects. The
 * last request is kept so that it can be abandoned later. The holder base class supplies the
 * AudioManager, and the Handler on which focus-change callbacks arrive.
 */
package device.signals;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusController extends AudioFocusHolder {
    /**
     * Last request built by requestFocus; null before any request and after abandonFocus.
     */
    public AudioFocusRequest focusRequest;

    public AudioFocusController(AudioManager audioManager, Scheduler scheduler) {
        super(audioManager, scheduler);
    }

    @Override
    public void abandonFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        // The listener argument is not used here; the stored request decides what is abandoned,
        // and because the field is cleared a second call does nothing.
        if (this.focusRequest != null) {
            getAudioManager().abandonAudioFocusRequest(this.focusRequest);
            this.focusRequest = null;
        }
    }

    @Override
    public int requestFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // Delayed focus gain is accepted, so the result can be a delayed grant, with the later
        // grant reaching the listener on the holder's handler.
        this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK).setAudioAttributes(attributes).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(onAudioFocusChangeListener, getHandler()).build();
        return getAudioManager().requestAudioFocus(this.focusRequest);
    }
}
