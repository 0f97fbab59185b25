package my.collection.music.player;

import android.media.AudioManager;

/** Asks for and gives up music-stream audio focus for the PlayerListener. */
public class AudioFocusManager {

    private final AudioManager audioManager;
    private final PlayerListener listener;

    public AudioFocusManager(AudioManager audioManager, PlayerListener listener) {
        this.audioManager = audioManager;
        this.listener = listener;
    }

    /** True when focus is granted. */
    public boolean requestFocus() {
        return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(listener);
    }
}
