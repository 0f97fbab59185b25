/* Stand-in for the VK Android SDK's user list, parsed from users.get's answer. */
package com.vk.sdk.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class VKUsersArray extends VKList<VKApiUserFull> {

    public VKUsersArray(JSONObject json) {
        JSONArray users = json.optJSONArray("response");
        for (int i = 0; i < users.length(); i++) {
            add(new VKApiUserFull(users.optJSONObject(i)));
        }
    }
}
