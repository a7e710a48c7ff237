package device.signals;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusController extends AudioFocusHolder {
    public AudioFocusRequest focusRequest;

    public AudioFocusController(AudioManager audioManager, Scheduler scheduler) {
        super(audioManager, scheduler);
    }

    @Override
    public void abandonFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        if (this.focusRequest != null) {
            getAudioManager().abandonAudioFocusRequest(this.focusRequest);
            this.focusRequest = null;
        }
    }

    @Override
    public int requestFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        AudioAttributes build = new AudioAttributes.Builder().setUsage(10).setContentType(4).build();
        this.focusRequest = new AudioFocusRequest.Builder(3).setAudioAttributes(build).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(onAudioFocusChangeListener, getHandler()).build();
        return getAudioManager().requestAudioFocus(this.focusRequest);
    }
}
