/* Stand-in for the Appodeal ad SDK's user settings: it keeps the targeting values and logs each one. */
package com.appodeal.ads;

import android.util.Log;

public class UserSettings {

    public enum Gender { OTHER, FEMALE, MALE }

    public enum Occupation { OTHER, WORK, SCHOOL, UNIVERSITY }

    public enum Relation { OTHER, SINGLE, DATING, ENGAGED, MARRIED, SEARCHING }

    public int age;
    public Gender gender;
    public Occupation occupation;
    public Relation relation;

    public UserSettings setAge(int age) {
        Log.d(Appodeal.TAG, "setAge " + age);
        this.age = age;
        return this;
    }

    public UserSettings setGender(Gender gender) {
        Log.d(Appodeal.TAG, "setGender " + gender);
        this.gender = gender;
        return this;
    }

    public UserSettings setOccupation(Occupation occupation) {
        Log.d(Appodeal.TAG, "setOccupation " + occupation);
        this.occupation = occupation;
        return this;
    }

    public UserSettings setRelation(Relation relation) {
        Log.d(Appodeal.TAG, "setRelation " + relation);
        this.relation = relation;
        return this;
    }
}
