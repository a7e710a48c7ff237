package device.signals;

import android.media.AudioManager;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * Holds audio focus while any mode listener is registered, and retries failed requests.
 */
public abstract class AudioFocusHolder extends AudioModeSourceBase implements AudioManager.OnAudioFocusChangeListener {

    public boolean focusHeld;
    public final Scheduler callbacks;
    public int retryCount;
    public Handler retryHandler;
    public final Runnable retry = this::requestFocusIfAllowed;

    public AudioFocusHolder(AudioManager audioManager, Scheduler callbacks) {
        super(audioManager);
        this.callbacks = callbacks;
    }

    public abstract int requestFocus(AudioManager.OnAudioFocusChangeListener listener);

    public abstract void abandonFocus(AudioManager.OnAudioFocusChangeListener listener);

    @Override
    public void addListener(AudioModeSource.AudioModeListener audioModeListener) {
        super.addListener(audioModeListener);
        // A new listener triggers a fresh focus request with the retry count reset.
        refresh();
    }

    @Override
    public void removeListener(AudioModeSource.AudioModeListener audioModeListener) {
        super.removeListener(audioModeListener);
        // Focus is given up only once the last listener has gone.
        if (hasNoListeners()) {
            releaseFocusIfHeld();
        }
    }

    @Override
    public void refresh() {
        if (!hasNoListeners()) {
            // Resetting here gives each refresh its own full set of retries.
            retryCount = 0;
            requestFocusIfAllowed();
        }
    }

    @Override
    public void release() {
        super.release();
        stopCallbacks();
        releaseFocusIfHeld();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Re-reads the mode on every focus change. The callbacks are cancelled before they are
        // rescheduled, so only one schedule stays active.
        updateMode(getAudioManager().getMode());
        stopCallbacks();
        startCallbacks();
    }

    public final void startCallbacks() {
        callbacks.schedule(this::reapplyMode,
            TimeUnit.SECONDS.toMillis(1L),
            TimeUnit.MINUTES.toMillis(1L),
            this::reacquireFocus);
    }

    /**
     * Synchronized because retries posted to the handler call this as well. The focusHeld flag
     * prevents a second request while a grant is held.
     */
    public final synchronized void requestFocusIfAllowed() {
        if (!focusHeld) {
            final int status = requestFocus(this);
            if (status == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                scheduleRetry();
                return;
            }
            focusHeld = true;
        }
    }

    public final synchronized void releaseFocusIfHeld() {
        if (retryHandler != null) {
            // A pending retry would take focus again with no listener left to give it up.
            retryHandler.removeCallbacks(retry);
        }
        if (focusHeld) {
            // The flag makes sure focus is abandoned at most once per grant.
            abandonFocus(this);
            focusHeld = false;
        }
    }

    public void reacquireFocus() {
        releaseFocusIfHeld();
        requestFocusIfAllowed();
    }

    public final void stopCallbacks() {
        callbacks.cancel();
    }

    public final synchronized void reapplyMode() {
        // Focus is dropped and requested again only when updateMode reports a change.
        if (updateMode(getAudioManager().getMode())) {
            stopCallbacks();
            reacquireFocus();
        }
    }

    public final void scheduleRetry() {
        // Allows five retries, 10 seconds apart. On the sixth failure listeners are told
        // AUDIOFOCUS_LOSS.
        if (++retryCount < 6) {
            if (retryHandler == null) {
                // The handler is fetched on the first retry and reused after that.
                retryHandler = getHandler();
            }

            retryHandler.postDelayed(retry,
                TimeUnit.SECONDS.toMillis(10L));
            return;
        }

        giveUp();
    }

    public final void giveUp() {
        notifyListeners(AudioManager.AUDIOFOCUS_LOSS);
    }
}
