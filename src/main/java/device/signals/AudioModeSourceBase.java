/*
 * Translates AudioManager mode integers into AudioMode values and passes mode and volume changes
 * on to registered listeners. The current mode starts as Invalid and changes only in updateMode,
 * which notifies only when the mapped value differs from the stored one. A main-looper Handler is
 * created lazily on first request.
 */
package device.signals;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners and the current audio mode for the audio mode sources.
 */
public abstract class AudioModeSourceBase implements AudioModeSource {
    public final AudioManager audioManager;
    /**
     * A copy-on-write list lets listeners be added or removed while a notification loop runs; each
     * loop iterates a snapshot.
     */
    public final CopyOnWriteArrayList<AudioModeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * volatile makes a mode written on one thread visible to getMode on others. Starting at
     * Invalid means the first update to any real mode counts as a change.
     */
    public volatile AudioMode mode = AudioMode.Invalid;
    public Handler handler;

    public AudioModeSourceBase(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    /**
     * synchronized ensures concurrent first callers share one Handler bound to the main looper.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public AudioMode getMode() {
        return mode;
    }

    @Override
    public void addListener(AudioModeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(AudioModeListener listener) {
        listeners.remove(listener);
    }

    public boolean hasNoListeners() {
        return listeners.isEmpty();
    }

    /**
     * Only the listeners are dropped; the stored mode and Handler remain.
     */
    public void release() {
        listeners.clear();
    }

    // Maps the AudioManager mode and tells the listeners; true when it changed
    public boolean updateMode(int audioManagerMode) {
        AudioMode newMode;
        switch (audioManagerMode) {
            case AudioManager.MODE_NORMAL: newMode = AudioMode.Normal; break;
            case AudioManager.MODE_RINGTONE: newMode = AudioMode.Ringtone; break;
            case AudioManager.MODE_IN_CALL: newMode = AudioMode.InCall; break;
            case AudioManager.MODE_IN_COMMUNICATION: newMode = AudioMode.InVoipCall; break;
            case AudioManager.MODE_CALL_SCREENING: newMode = AudioMode.CallScreen; break;
            default: newMode = AudioMode.Invalid; break;
        }
        // Example: with mode Normal, updateMode(MODE_NORMAL) returns false and calls no listener,
        // while MODE_IN_CALL stores InCall, notifies each listener and returns true. An unmapped
        // integer becomes Invalid and counts as a change only if the mode was not already Invalid.
        if (newMode == mode) {
            return false;
        }
        // The mode is stored before notifying, so a listener calling getMode sees the new value.
        mode = newMode;
        for (AudioModeListener listener : listeners) {
            listener.onModeChanged(newMode);
        }
        return true;
    }

    /**
     * The value is forwarded without comparison, so repeating the same volume notifies every time.
     */
    public void notifyListeners(int value) {
        for (AudioModeListener listener : listeners) {
            listener.onVolumeChanged(value);
        }
    }
}
