/* Stand-in for the VK Android SDK's sign-in, under the short names the app calls: no VK server can be
 * reached here. The sign-in screen is asked for with an Intent of this stand-in's own; its result
 * carries the token in an "access_token" extra. */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vk.sdk.api.VKError;

public class VKSdk {

    private static final int REQUEST_CODE = 0x564b;
    private static final String TOKEN = "access_token";
    private static Context context;
    private static VKAccessToken token;

    /** Keeps the application context; a new process holds no token until b() or a sign-in. */
    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
        token = null;
    }

    /** Whether a token is held now. */
    public static boolean c() {
        return token != null;
    }

    /** Restores the token saved by an earlier sign-in; true when there is one. */
    public static boolean b(Context appContext) {
        String saved = preferences(appContext).getString(TOKEN, null);
        if (saved != null) {
            token = new VKAccessToken();
        }
        return saved != null;
    }

    public static void login(Activity activity, String[] scope) {
        activity.startActivityForResult(new Intent("com.vk.sdk.LOGIN").putExtra("scope", scope),
                REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                           VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        String value = data == null ? null : data.getStringExtra(TOKEN);
        if (resultCode != Activity.RESULT_OK || value == null) {
            callback.onError(new VKError("Sign-in was cancelled"));
            return true;
        }
        token = new VKAccessToken();
        preferences(context).edit().putString(TOKEN, value).apply();
        callback.onResult(token);
        return true;
    }

    private static SharedPreferences preferences(Context appContext) {
        return appContext.getSharedPreferences("vk", Context.MODE_PRIVATE);
    }
}
