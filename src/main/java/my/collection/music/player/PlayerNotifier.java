/*
 * PlayerNotifier posts an ongoing notification titled with the track's c, with its d as text, and
 * cancels it again, both through one notification id.
 */
package my.collection.music.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.vk.sdk.api.model.VKApiAudio;

/** The ongoing now-playing notification. */
public class PlayerNotifier {

    /**
     * The single id means each show replaces the last notification and hide removes whichever is
     * shown.
     */
    private static final int NOTIFICATION_ID = 1;
    private final Context context;
    private final NotificationManager notificationManager;

    public PlayerNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(VKApiAudio audio) {
        notificationManager.notify(NOTIFICATION_ID, new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(audio.c)
                .setContentText(audio.d)
                .setOngoing(true)
                .build());
    }

    public void hide() {
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
