/* Stand-in for the VK Android SDK's user model. */
package com.vk.sdk.api.model;

import org.json.JSONObject;

public class VKApiUserFull {

    /** Birthday, "d.m.yyyy" or "d.m". */
    public String u;
    /** Sex: 1 female, 2 male, 0 unknown. */
    public int aj;
    /** Occupation, or null. */
    public Occupation al;
    /** Relation, in VK's numbers. */
    public int am;

    VKApiUserFull(JSONObject json) {
        u = json.optString("bdate", null);
        aj = json.optInt("sex");
        am = json.optInt("relation");
        JSONObject occupation = json.optJSONObject("occupation");
        if (occupation != null) {
            al = new Occupation();
            al.a = occupation.optString("type");
        }
    }

    public static class Occupation {

        /** "work", "school" or "university". */
        public String a;
    }
}
