/* Stand-in for the Appodeal ad SDK's user settings: it logs each targeting value. */
package com.appodeal.ads;

import android.util.Log;

public class UserSettings {

    public enum Gender { OTHER, FEMALE, MALE }

    public enum Occupation { OTHER, WORK, SCHOOL, UNIVERSITY }

    public enum Relation { OTHER, SINGLE, DATING, ENGAGED, MARRIED, SEARCHING }

    /**
     * Only logs; unlike the real SDK's, this stub keeps no targeting value.
     */
    public UserSettings setAge(int age) {
        Log.d(Appodeal.TAG, "setAge " + age);
        return this;
    }

    public UserSettings setGender(Gender gender) {
        Log.d(Appodeal.TAG, "setGender " + gender);
        return this;
    }

    public UserSettings setOccupation(Occupation occupation) {
        Log.d(Appodeal.TAG, "setOccupation " + occupation);
        return this;
    }

    public UserSettings setRelation(Relation relation) {
        Log.d(Appodeal.TAG, "setRelation " + relation);
        return this;
    }
}
