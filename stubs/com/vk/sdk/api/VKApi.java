/* Stand-in for the VK Android SDK's API sections: a() gives the users section. */
package com.vk.sdk.api;

import com.vk.sdk.api.model.VKUsersArray;

public class VKApi {

    public static VKApi a() {
        return new VKApi();
    }

    /** users.get with these parameters. */
    public VKRequest a(VKParameters parameters) {
        return new VKRequest("users.get", parameters, VKUsersArray.class);
    }
}
