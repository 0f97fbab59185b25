/*
 * Shows the user's audio list in a ListView, fetching it page by page through ApiClient as the
 * list scrolls, and plays or pauses a track on tap through one Player. onCreate builds the player
 * before the adapter, because the adapter needs it. onResume either starts login or shows an ad
 * and loads the first page while the list is empty. Ad settings come from saved user data when
 * present; otherwise a profile load is started that saves them. onDestroy releases the player.
 */
package my.collection.music;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.appodeal.ads.Appodeal;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiAudio;
import com.vk.sdk.api.model.VkAudioArray;

import java.util.ArrayList;

import my.collection.music.model.User;
import my.collection.music.player.AudioFocusManager;
import my.collection.music.player.Player;
import my.collection.music.player.PlayerListener;
import my.collection.music.player.PlayerNotifier;

public class MainActivity extends android.support.v7.a.d
        implements AdapterView.OnItemClickListener {

    ListView trackList;
    EndlessScrollListener scrollListener;
    TrackAdapter adapter;
    Player player;

    /**
     * Total track count last reported by the server; it stays 0 until the first page arrives, so
     * loadMore requests nothing before then.
     */
    private int totalCount;
    /**
     * Passed to Player at setup and appended alongside the adapter on each loaded page.
     */
    ArrayList<VKApiAudio> tracks = new ArrayList<>();

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        trackList = findViewById(R.id.track_list_view);
        // loadMore always returns true, so the listener stays in loading state until the list
        // grows or the page fails. Once every track is loaded, no further requests are made.
        trackList.setOnScrollListener(scrollListener = new EndlessScrollListener() {
            @Override
            public boolean loadMore(int page, int totalItemCount) {

                if (totalItemCount < totalCount) {
                    loadTracks(page);
                }

                return true;
            }
        });
        trackList.setOnItemClickListener(this);

        // Must run before the adapter is created, since TrackAdapter is given the player.
        setupPlayer();

        adapter = new TrackAdapter(this, player);
        trackList.setAdapter(adapter);

        Appodeal.disableNetwork(this, "cheetah");
        Appodeal.disableLocationPermissionCheck();

        if (UserPrefs.isSocialEnabled(this)) {
            User user = UserPrefs.loadUser(this);
            Appodeal.getUserSettings(this)
                    .setAge(user.getAge())
                    .setGender(user.getGender())
                    .setOccupation(user.getOccupation())
                    .setRelation(user.getRelation());
        } else {
            UserInfoLoader.loadUserProfile(this);
        }
        Appodeal.initialize(this, getString(R.string.appodeal), 5);
        Appodeal.setLogLevel(com.appodeal.ads.utils.Log.LogLevel.debug);
    }

    private void setupPlayer() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        WifiManager.WifiLock wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "zaycev_service_lock");
        // Not reference counted, so one release undoes any number of acquires.
        wifiLock.setReferenceCounted(false);
        PlayerListener playerListener = new PlayerListener(this);
        player = new Player(this, new AudioFocusManager(audioManager, playerListener), wifiLock,
                new PlayerNotifier(this), playerListener, tracks);
        // The listener and the player refer to each other, so the player is handed to the listener
        // once both exist.
        playerListener.setPlayer(player);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!VKSdk.c() && !VKSdk.b(getApplicationContext())) {
            VKSdk.login(this, new String[]{"audio", "friends"});
        } else {
            Appodeal.show(this, 8);
            // Only page 1 is requested here, and only while the adapter is empty, so coming back
            // to the activity does not reload the tracks.
            if (adapter.getCount() == 0) {
                loadTracks(1);
            }
        }
    }

    private void loadTracks(int page) {
        android.util.Log.d(MainActivity.class.getSimpleName(), "loadTracks - " + page);
        // Pages hold 20 tracks, so page 2 starts at offset 20.
        ApiClient.getInstance().loadAudios(page, 20, new ApiClient.AudioListener() {

            @Override
            public void onComplete(VKResponse response) {
                VkAudioArray audios = (VkAudioArray) response.d;
                // Both the adapter and the player's list get the same page, so they hold the same
                // tracks in the same order.
                adapter.addAll(audios);
                tracks.addAll(audios);
                // Refreshed on every page; loadMore compares the row count with it and stops
                // requesting once every track is shown.
                totalCount = response.b.optJSONObject("response").optInt("count");
            }

            @Override
            public void onError(VKError error) {
                // Page 1 comes from onResume. A later page is asked for again on the next scroll.
                if (page > 1) {
                    scrollListener.loadFailed();
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both callbacks are empty; the list is loaded by onResume, which runs after this method
        // returns.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<
                VKAccessToken>() {

            @Override
            public void onResult(VKAccessToken res) {
                // User passed Authorization
            }

            @Override
            public void onError(VKError error) {
                // User didn't pass Authorization
            }

        })) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        view.setSelected(true);
        VKApiAudio audio = adapter.getTrack(position);
        // Compared by identity, so the current track must be the same object the adapter holds. A
        // tap on it toggles pause, and a tap on any other row starts that track.
        if (player.getCurrentTrack() == audio) {
            if (player.isPlaying()) {
                player.pause(true);
            } else {
                player.resume();
            }
        } else {
            player.play(audio);
        }
        // Rebinds the rows, so that only the current track's row stays marked.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }


}
