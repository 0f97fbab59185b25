/*
 * PlayerListener turns MediaPlayer and audio focus callbacks into Player calls, and shows a toast
 * on a playback error; setPlayer must be called before any callback arrives, since player is used
 * without a null check.
 */
package my.collection.music.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

import my.collection.music.R;

/** Hears the MediaPlayer and the audio focus, and tells the Player. */
public class PlayerListener implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        AudioManager.OnAudioFocusChangeListener {

    private final Context context;
    private Player player;

    public PlayerListener(Context context) {
        this.context = context;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // resume asks for focus before starting, so a prepared track stays silent without focus.
        player.resume();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.playNext();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(context, R.string.error_play, Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and skip to the next track.
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // A lasting loss gives focus up; a passing loss keeps it so the later gain can resume;
        // other changes, such as ducking, are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            player.pause(true);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            player.pause(false);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            player.resume();
        }
    }
}
