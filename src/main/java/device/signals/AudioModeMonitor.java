package device.signals;

import android.media.AudioManager;

/**
 * Watches the audio mode while at least one listener is registered.
 */
public final class AudioModeMonitor extends AudioModeSourceBase {

    public boolean modeActive;
    public final AudioManager.OnModeChangedListener modeListener = this::updateMode;

    public AudioModeMonitor(AudioManager audioManager) {
        super(audioManager);
    }

    /**
     * Synchronized together with the modeActive flag, so the listener is added and removed at most
     * once each.
     */
    private synchronized void stopMonitoring() {
        if (modeActive) {
            getAudioManager().removeOnModeChangedListener(modeListener);
            modeActive = false;
        }
    }

    private synchronized void startMonitoring() {
        if (!modeActive) {
            // Needs API 31. Mode changes are posted onto the base class handler.
            getAudioManager().addOnModeChangedListener(getHandler()::post, modeListener);
            modeActive = true;
        }
    }

    @Override
    public void addListener(AudioModeSource.AudioModeListener audioModeListener) {
        super.addListener(audioModeListener);
        // Adding a listener starts monitoring if it is not already running.
        refresh();
    }

    @Override
    public void refresh() {
        if (!hasNoListeners()) {
            startMonitoring();
        }
    }

    @Override
    public void removeListener(AudioModeSource.AudioModeListener audioModeListener) {
        super.removeListener(audioModeListener);
        // Monitoring stops only after the last listener is removed.
        if (hasNoListeners()) {
            stopMonitoring();
        }
    }

    @Override
    public void release() {
        super.release();
        stopMonitoring();
    }
}
