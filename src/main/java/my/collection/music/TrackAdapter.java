/*
 * Binds each loaded track to a recycled row that shows artist and title, marks the row of the
 * player's current track, and wires a download button. A tap queues the track's file into the
 * public Music directory through the system DownloadManager when storage permission is held, and
 * otherwise asks for it. Every fifth tap also shows an interstitial ad. getItem and getTrack both
 * return the typed track at a position.
 */
package my.collection.music;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.vk.sdk.api.model.VKApiAudio;

import my.collection.music.player.Player;

public class TrackAdapter extends ArrayAdapter {

    private Player player;
    /**
     * Download taps since the last interstitial, counted across all rows of this adapter.
     */
    private int clickCount = 0;
    private Activity activity;

    @Override
    public Object getItem(int position) {
        return getTrack(position);
    }

    public TrackAdapter(Activity context, Player player) {
        super(context, R.layout.track_row);
        this.player = player;
        this.activity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final VKApiAudio audio = getTrack(position);
        // A null convertView means a new row is inflated and its views are cached in a holder tag;
        // otherwise the recycled row's holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.track_row,
                    parent, false);
            holder = new ViewHolder();
            holder.artistView = convertView.findViewById(R.id.artist);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.downloadButton = convertView.findViewById(R.id.download_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.artistView.setText(audio.c);
        holder.titleView.setText(audio.d);

        // A new listener is set on every bind, so a recycled row's button always downloads the
        // track it now shows.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    DownloadManager downloadManager = (DownloadManager) getContext()
                            .getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(audio.f);
                    DownloadManager.Request request = new DownloadManager.Request(uri);

                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);

                    // Spaces and slashes are replaced: "A/B - C" becomes "A_B_-_C.mp3".
                    String track = (audio.c + " - " + audio.d).replace(" ", "_").replace("/", "_");

                    request.setTitle(audio.c + " - " + audio.d);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC,
                            track + ".mp3");
                    request.setNotificationVisibility(DownloadManager.Request
                            .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    // Without permission the request is dropped after asking, so the user must tap
                    // again once permission is granted.
                    if (PermissionUtils.hasStoragePermission(activity)) {
                        downloadManager.enqueue(request);
                    } else {
                        PermissionUtils.requestStoragePermission(activity);
                    }

                } catch (Exception e) {
                    // Any exception while building or queueing the request shows the error text
                    // followed by the Music directory path.
                    Toast.makeText(getContext(), getContext().getString(R.string.error_download)
                            + " - " + Environment.getExternalStoragePublicDirectory(Environment
                            .DIRECTORY_MUSIC),
                            Toast.LENGTH_LONG)
                            .show();
                }
                // Every tap counts, whether or not it failed: taps one to four raise the count to
                // 4, and the fifth shows the ad and resets it to 0.
                if (clickCount >= 4) {
                    Appodeal.show(activity, Appodeal.INTERSTITIAL);
                    clickCount = 0;
                } else {
                    clickCount++;
                }
            }
        });
        // ListView sets its rows' selected state itself, so the current track's row is marked as
        // activated; a recycled row is unmarked when it shows another track.
        convertView.setActivated(player.getCurrentTrack() == audio);
        return convertView;
    }

    /**
     * Casts the raw adapter item, so the cast fails if anything other than a VKApiAudio was added.
     */
    public VKApiAudio getTrack(int position) {
        return (VKApiAudio) super.getItem(position);
    }

    private static class ViewHolder {
        TextView artistView;
        TextView titleView;
        View downloadButton;
    }
}
