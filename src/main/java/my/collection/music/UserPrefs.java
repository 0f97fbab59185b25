/*
 * Stores the user profile fields in the default shared preferences under fixed keys, with the
 * social flag recording that a profile has been saved. loadUser fills missing values with 0, or
 * with an empty occupation.
 */
package my.collection.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import my.collection.music.model.User;

public class UserPrefs {

    /**
     * False until saveUser has run once with these preferences.
     */
    public static boolean isSocialEnabled(Context context) {
        return getPreferences(context).getBoolean("social", false);
    }

    public static void saveUser(User user, Context context) {
        SharedPreferences.Editor preferenceEditor = getPreferences(context).edit();

        // Each apply commits the edits made so far on this one editor, and the social flag goes in
        // last, after the profile values.
        preferenceEditor.putInt("age", user.getAge()).apply();
        preferenceEditor.putInt("sex", user.sex).apply();
        preferenceEditor.putInt("relation", user.relation).apply();
        preferenceEditor.putString("occupation", user.occupation).apply();

        preferenceEditor.putBoolean("social", true).apply();
    }

    public static User loadUser(Context context) {
        SharedPreferences preferences = getPreferences(context);

        User user = new User();
        user.setAge(preferences.getInt("age", 0));
        user.setSex(preferences.getInt("sex", 0));
        user.setRelation(preferences.getInt("relation", 0));
        user.setOccupation(preferences.getString("occupation", ""));

        return user;
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
