/* Stand-in for the Appodeal ad SDK: it shows no ad. Each call is logged under the tag "Appodeal", so
 * that what the app asked of the ad service can be read. */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Appodeal {

    public static final int INTERSTITIAL = 3;
    static final String TAG = "Appodeal";
    private static final UserSettings userSettings = new UserSettings();

    public static void disableNetwork(Context context, String network) {
        Log.d(TAG, "disableNetwork " + network);
    }

    public static void disableLocationPermissionCheck() {
        Log.d(TAG, "disableLocationPermissionCheck");
    }

    public static UserSettings getUserSettings(Context context) {
        return userSettings;
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        Log.d(TAG, "initialize " + appKey + " " + adTypes);
    }

    public static void setLogLevel(com.appodeal.ads.utils.Log.LogLevel logLevel) {
        Log.d(TAG, "setLogLevel " + logLevel);
    }

    public static void show(Activity activity, int adType) {
        Log.d(TAG, "show " + adType);
    }
}
