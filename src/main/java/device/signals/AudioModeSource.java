/*
 * Defines a source of the current audio mode, one of six states, whose listeners are told of mode
 * and volume changes.
 */
package device.signals;

public interface AudioModeSource {
    enum AudioMode {
        Invalid,
        Normal,
        Ringtone,
        InCall,
        InVoipCall,
        CallScreen
    }

    AudioMode getMode();
    void refresh();
    void addListener(AudioModeListener listener);
    void removeListener(AudioModeListener listener);

    public interface AudioModeListener {
        void onModeChanged(AudioMode mode);
        void onVolumeChanged(int volume);
    }
}
