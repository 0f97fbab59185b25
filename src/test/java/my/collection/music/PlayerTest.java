/*
 * PlayerTest plays tracks by tapping MainActivity's list under Robolectric, whose
 * ShadowMediaPlayer stands in for the media engine. setUp gives every source a one-second length
 * and keeps the shadow of the newest MediaPlayer, so idling the looper for a second completes the
 * current track. Each tap idles the main looper so the prepared callback runs before the checks.
 * The Wi-Fi lock is read from Player itself, and notifications, focus requests and toasts are
 * checked through their shadows.
 */
package my.collection.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import my.collection.music.player.Player;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private ShadowMediaPlayer mediaPlayer;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Every track streams for a second; the latest MediaPlayer is kept. */
    @Before
    public void setUp() {
        // MediaInfo(1000, 0): a duration of 1000 ms with no preparation delay, so preparing ends
        // at the next idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Player makes a new MediaPlayer for each track, so this keeps the newest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = shadow);
        controller = Launcher.launchSignedIn();
        activity = controller.get();
    }

    private void tap(int position) {
        // A tap on a row plays or toggles the track through MainActivity's item click handling.
        activity.trackList.performItemClick(activity.trackList.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shadow's lock count ignores that the lock is not reference-counted: ask the lock. */
    private boolean wifiLockHeld() throws ReflectiveOperationException {
        // Reads the private field by name, so renaming it in Player breaks this helper.
        Field wifiLock = Player.class.getDeclaredField("wifiLock");
        wifiLock.setAccessible(true);
        return ((WifiManager.WifiLock) wifiLock.get(activity.player)).isHeld();
    }

    @Test
    public void tapsPlayPauseResumeAndSwitchTracksTheNextFollowsAndClosingReleasesAll() throws Exception {
        tap(0);
        assertEquals(DataSource.toDataSource("https://cdn.test/1.mp3"),
                mediaPlayer.getDataSource());
        assertTrue(activity.player.isPlaying());
        NotificationManager notifications = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Blue Harbor", shadowOf(shown).getContentTitle());
        assertEquals("Morning Tide", shadowOf(shown).getContentText());
        assertTrue(wifiLockHeld());

        // A second tap on the playing row pauses and frees the lock; a third resumes.
        tap(0);
        assertFalse(activity.player.isPlaying());
        assertFalse(wifiLockHeld());
        tap(0);
        assertTrue(activity.player.isPlaying());
        tap(1);
        assertSame(activity.tracks.get(1), activity.player.getCurrentTrack());

        // Track 1 lasts one second, so completion moves playback on to track 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(activity.tracks.get(2), activity.player.getCurrentTrack());
        assertTrue(activity.player.isPlaying());

        // Track 19 is the last of 20, so when it ends nothing follows and currentTrack becomes
        // null.
        activity.player.play(activity.tracks.get(19));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.player.getCurrentTrack());

        tap(0);
        // Error 1 is MediaPlayer's unknown error, reported through the error listener.
        mediaPlayer.invokeErrorListener(1, 0);
        assertEquals(activity.getString(R.string.error_play), ShadowToast.getTextOfLatestToast());
        // Destroying the activity must end the MediaPlayer, free the lock and clear the
        // notification.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, mediaPlayer.getState());
        assertFalse(wifiLockHeld());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aPassingLossPausesUntilTheGainAndALastingLossGivesFocusUp() {
        tap(0);
        ShadowAudioManager audio = shadowOf((AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE));
        // The listener Player registered with its focus request, called directly to simulate the
        // system.
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(activity.player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(activity.player.isPlaying());
        // A passing loss must not give focus up, or the gain could not resume.
        assertNull(audio.getLastAbandonedAudioFocusListener());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(activity.player.isPlaying());
        // A lasting loss gives up focus with the same listener that asked for it.
        assertSame(focus, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void onlyTheCurrentTracksRowIsMarkedAlsoAfterScrolling() {
        tap(0);
        tap(1);
        assertMarked(1);
        // Scrolls the marked row off screen and back, so rows are rebound from recycled views.
        activity.trackList.setSelection(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertMarked(1);
        activity.trackList.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertMarked(1);
    }

    private void assertMarked(int position) {
        ListView list = activity.trackList;
        for (int i = 0; i < list.getChildCount(); i++) {
            // A child's adapter position is the first visible position plus its index; only the
            // given position may be activated.
            assertEquals(list.getFirstVisiblePosition() + i == position,
                    list.getChildAt(i).isActivated());
        }
    }
}
