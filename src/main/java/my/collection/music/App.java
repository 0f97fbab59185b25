/*
 * Its onCreate runs once per process, before any activity, and passes this Application to library
 * setup calls; the token tracker it holds ignores every token change.
 */
package my.collection.music;

import android.app.Application;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKSdk;

public class App extends Application {

    VKAccessTokenTracker sdkListener = new VKAccessTokenTracker() {
        @Override
        public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        a.a.a.a.c.a(this, new com.a.a.a_2());
        sdkListener.a();
        VKSdk.a(this);
    }
}
