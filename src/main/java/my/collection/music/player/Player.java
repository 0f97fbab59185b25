/*
 * Player streams one track at a time through a fresh MediaPlayer, while PlayerListener receives
 * that player's prepared, completion and error events and the audio focus changes, and calls back
 * resume, playNext or pause. A track goes play, then prepareAsync, then onPrepared, then resume,
 * which asks for focus and only then starts the sound. The mediaPlayer and currentTrack fields are
 * the shared state. The Wi-Fi lock is held while a track streams, and the notifier shows the track
 * until release.
 */
package my.collection.music.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;

import com.vk.sdk.api.model.VKApiAudio;

import java.io.IOException;
import java.util.List;

/** Streams one track at a time; when it ends, the next one in tracks plays. */
public class Player {

    private final AudioFocusManager audioFocusManager;
    private final WifiManager.WifiLock wifiLock;
    private final PlayerNotifier notifier;
    private final PlayerListener listener;
    private final List<VKApiAudio> tracks;
    private MediaPlayer mediaPlayer;
    private VKApiAudio currentTrack;

    public Player(Context context, AudioFocusManager audioFocusManager,
                  WifiManager.WifiLock wifiLock, PlayerNotifier notifier, PlayerListener listener,
                  List<VKApiAudio> tracks) {
        this.audioFocusManager = audioFocusManager;
        this.wifiLock = wifiLock;
        this.notifier = notifier;
        this.listener = listener;
        this.tracks = tracks;
    }

    public VKApiAudio getCurrentTrack() {
        return currentTrack;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Sound starts once the stream is prepared and focus is granted. */
    public void play(VKApiAudio audio) {
        // Drops the previous stream and its lock first, so only one MediaPlayer exists at a time.
        releaseMediaPlayer();
        currentTrack = audio;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        try {
            // The track's f becomes the data source.
            mediaPlayer.setDataSource(audio.f);
        } catch (IOException e) {
            // On failure the error goes through the listener as an I/O error, and no prepare, lock
            // or notification follows, though currentTrack stays set.
            listener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_IO, 0);
            return;
        }
        // Returns at once; sound waits for onPrepared, which calls resume.
        mediaPlayer.prepareAsync();
        wifiLock.acquire();
        notifier.show(audio);
    }

    /** abandonFocus is false for a passing loss of focus, after which the gain resumes. */
    public void pause(boolean abandonFocus) {
        // Skips pause on a player that is not started, for example one that is still preparing.
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        wifiLock.release();
        if (abandonFocus) {
            audioFocusManager.abandonFocus();
        }
    }

    public void resume() {
        // Does nothing when there is no MediaPlayer or focus is refused, so the lock is only taken
        // when sound really starts.
        if (mediaPlayer != null && audioFocusManager.requestFocus()) {
            mediaPlayer.start();
            wifiLock.acquire();
        }
    }

    /** After the last track, playback stops. */
    void playNext() {
        // indexOf gives -1 for a null or unlisted track, so the first track plays; from index 19
        // of 20 tracks, next is 20, which is not below 20, so everything is released.
        int next = tracks.indexOf(currentTrack) + 1;
        if (next < tracks.size()) {
            play(tracks.get(next));
        } else {
            release();
        }
    }

    public void release() {
        releaseMediaPlayer();
        currentTrack = null;
        // Unlike releaseMediaPlayer, which play also uses, this also gives up focus and removes
        // the notification.
        audioFocusManager.abandonFocus();
        notifier.hide();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Released even without a MediaPlayer, so pause and release leave no lock behind.
        wifiLock.release();
    }
}
