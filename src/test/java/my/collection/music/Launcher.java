/*
 * Launcher is a Robolectric test that launches MainActivity, answers its sign-in with a token and
 * prints each row's c and d, then the row count. Other tests reuse launchSignedIn and answerSignIn
 * to reach a signed-in activity.
 */
package my.collection.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: launches the app, signs in to VK and prints the rows; the tests launch it so too. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        TrackAdapter adapter = launchSignedIn().get().adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            System.out.println(adapter.getTrack(i).c + " - " + adapter.getTrack(i).d);
        }
        System.out.println(adapter.getCount() + " rows");
    }

    static ActivityController<MainActivity> launchSignedIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .setup();
        answerSignIn(controller, Activity.RESULT_OK);
        return controller;
    }

    /** The sign-in screen covers MainActivity until it returns its result. */
    static void answerSignIn(ActivityController<MainActivity> controller, int resultCode) {
        // Takes the sign-in request MainActivity started at setup; if none was started, reading
        // intent fails.
        Intent signIn = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The activity is paused and stopped as if the sign-in screen covered it, so the result
        // arrives at the point a real return would deliver it.
        controller.pause().stop();
        shadowOf(controller.get()).receiveResult(signIn, resultCode,
                new Intent().putExtra("access_token", "token"));
        controller.restart().start().resume();
        // Runs the work posted to the main looper, so the loaded rows are in the list on return.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
