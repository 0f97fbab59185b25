/*
 * MainActivityTest drives MainActivity under Robolectric against data the VK stub reads from the
 * file named by the vk.data system property. Ad calls are checked by reading what the Appodeal
 * stubs log. Tests that change vk.data set it back so later tests see the usual data.
 */
package my.collection.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import my.collection.music.model.User;

/** Sign-in, paging, ads and downloads, through MainActivity with the VK stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the app asked of the ad service, in order. */
    private static List<String> adCalls() {
        // Reads the entries the Appodeal stubs log under their tag, one message per call.
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Appodeal")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void theProfileFetchedWithASessionTargetsTheAdsOfTheNextLaunch() {
        // The first launch signs in and leaves social targeting off; the next launch turns it on,
        // and only the launch after that sends the profile.
        Launcher.launchSignedIn();
        assertFalse(UserPrefs.isSocialEnabled(app));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(UserPrefs.isSocialEnabled(app));

        // Clears the log so only the third launch's ad calls are compared.
        ShadowLog.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Years from the data's 15 June 1990 birthday to today: before 15 June the count is one
        // less.
        int age = Period.between(LocalDate.of(1990, 6, 15), LocalDate.now()).getYears();
        // Targeting must come before initialize, and the interstitial show, with type 8, comes
        // last.
        assertEquals(Arrays.asList("disableNetwork cheetah", "disableLocationPermissionCheck",
                "setAge " + age, "setGender FEMALE", "setOccupation UNIVERSITY", "setRelation DATING",
                "initialize " + activity.getString(R.string.appodeal) + " 5", "setLogLevel debug",
                "show 8"), adCalls());
    }

    @Test
    public void vkRelationsConvertToTheAdSdksAndTheRestToOther() {
        User user = new User();
        StringBuilder relations = new StringBuilder();
        // Values 0 and 5 fall to OTHER, 7 joins DATING and 8 joins MARRIED.
        for (int relation = 0; relation <= 8; relation++) {
            user.setRelation(relation);
            relations.append(user.getRelation()).append(' ');
        }
        assertEquals("OTHER SINGLE DATING ENGAGED MARRIED OTHER SEARCHING DATING MARRIED ",
                relations.toString());
    }

    @Test
    public void theAgeIsOneLessBeforeTheBirthdayAndZeroWithoutAYear() throws Exception {
        Launcher.launchSignedIn();
        LocalDate inTwentyYears = LocalDate.now().minusYears(20);
        DateTimeFormatter dayMonthYear = DateTimeFormatter.ofPattern("d.M.yyyy");
        // A birthday a day after today, twenty years back, gives 19; today twenty years back gives
        // 20; a day and month without a year gives 0.
        assertEquals(19, ageFrom(inTwentyYears.plusDays(1).format(dayMonthYear)));
        assertEquals(20, ageFrom(inTwentyYears.format(dayMonthYear)));
        assertEquals(0, ageFrom("15.6"));
    }

    private int ageFrom(String birthday) throws Exception {
        String data = System.getProperty("vk.data");
        File file = File.createTempFile("vk-data", ".json");
        // A profile holding nothing but the birthday, so only the age depends on the input.
        Files.write(file.toPath(), ("{\"profile\":{\"bdate\":\"" + birthday + "\"}}").getBytes());
        System.setProperty("vk.data", file.getPath());
        try {
            UserInfoLoader.loadUserProfile(app);
            shadowOf(Looper.getMainLooper()).idle();
            return UserPrefs.loadUser(app).getAge();
        } finally {
            // Puts the usual data back even when loading fails.
            System.setProperty("vk.data", data);
        }
    }

    @Test
    public void everyFifthDownloadTapShowsAnInterstitial() {
        View download = Launcher.launchSignedIn().get().trackList.getChildAt(0)
                .findViewById(R.id.download_button);
        // Interstitial shows counted after each tap are tap / 5: 0 for taps 1 to 4, 1 for taps 5
        // to 9 and 2 at tap 10.
        for (int tap = 1; tap <= 10; tap++) {
            download.performClick();
            assertEquals(tap / 5, Collections.frequency(adCalls(), "show " + Appodeal.INTERSTITIAL));
        }
    }

    @Test
    public void downloadIsQueuedWithPermissionAskedWithoutAndABadUrlShowsTheError() {
        MainActivity activity = Launcher.launchSignedIn().get();
        View download = activity.trackList.getChildAt(0).findViewById(R.id.download_button);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // Without the permission the tap asks for it and queues nothing.
        download.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, downloads.getRequestCount());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.performClick();
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("Blue Harbor - Morning Tide", shadowOf(request).getTitle());
        assertEquals("https://cdn.test/1.mp3", shadowOf(request).getUri().toString());
        // Spaces in "artist - title" become underscores in the file name under Music.
        assertTrue(shadowOf(request).getDestination().getPath()
                .endsWith("/Music/Blue_Harbor_-_Morning_Tide.mp3"));

        // DownloadManager takes only http and https, so this ftp URL makes the download fail, and
        // the error toast starts with the download error text and " - ".
        activity.adapter.getTrack(0).f = "ftp://audio.example.com/1.mp3";
        download.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                activity.getString(R.string.error_download) + " - "));
    }

    @Test
    public void signInShowsThePageCancelLoadsNothingAndALaterLaunchRestoresTheSession() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .setup();
        // The sign-in screen is asked for the audio and friends scopes.
        assertArrayEquals(new String[]{"audio", "friends"}, shadowOf(controller.get())
                .peekNextStartedActivityForResult().intent.getStringArrayExtra("scope"));
        Launcher.answerSignIn(controller, Activity.RESULT_CANCELED);
        // A cancelled sign-in loads no rows.
        assertEquals(0, controller.get().adapter.getCount());

        Launcher.answerSignIn(controller, Activity.RESULT_OK);
        ListView list = controller.get().trackList;
        assertEquals(20, list.getCount());
        assertEquals("Blue Harbor", ((TextView) list.getChildAt(0).findViewById(R.id.artist)).getText());
        assertEquals("Morning Tide", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText());

        // A new process starts the app again, and the saved session spares the sign-in.
        ((App) app).onCreate();
        // App.onCreate starts VK with no token, and MainActivity must restore the saved one, so no
        // sign-in screen is started.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(later).getNextStartedActivityForResult());
        assertEquals(20, later.adapter.getCount());
    }

    @Test
    public void scrollingToTheEndLoadsPageTwoFromOffsetTwentyAgainAfterAFailureAndNothingPastTheCount() {
        MainActivity activity = Launcher.launchSignedIn().get();
        String data = System.getProperty("vk.data");
        // "missing" makes the first page-two load fail; the property is set back after that first
        // pass, so the second pass retries.
        System.setProperty("vk.data", "missing");
        for (int i = 0; i < 3; i++) {
            activity.trackList.setSelection(activity.adapter.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            System.setProperty("vk.data", data);
        }
        // Page two from offset 20 adds one track, giving 21, and the third pass must add nothing
        // more.
        assertEquals(21, activity.adapter.getCount());
        assertEquals("Willow Creek", activity.adapter.getTrack(19).c);
        assertEquals("Polar Echo", activity.adapter.getTrack(20).c);
        // Three log entries under the MainActivity tag are expected over the three passes.
        assertEquals(3, ShadowLog.getLogsForTag("MainActivity").size());
    }

    @Test
    public void endlessScrollAsksWithinTheThresholdOnceAndStartsAgainAfterTheListEmpties() {
        List<Integer> pages = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener() {
            @Override
            public boolean loadMore(int page, int totalItemsCount) {
                pages.add(page);
                return true;
            }
        };
        // With 8 first and 6 visible of 20 rows, page 2 is asked for once; later scrolls with the
        // same total ask nothing.
        listener.onScroll(null, 8, 6, 20);
        listener.onScroll(null, 9, 6, 20);
        listener.onScroll(null, 14, 6, 20);
        assertEquals(Arrays.asList(2), pages);
        // A total of 0 resets the listener, so the same 20 rows ask for page 2 again.
        listener.onScroll(null, 0, 0, 0);
        listener.onScroll(null, 0, 6, 0);
        listener.onScroll(null, 9, 6, 20);
        assertEquals(Arrays.asList(2, 2), pages);
    }
}
