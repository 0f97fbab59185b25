/* Stand-in for the VK Android SDK's audio model. */
package com.vk.sdk.api.model;

import org.json.JSONObject;

public class VKApiAudio {

    /** Artist, title and the URL of the audio file. */
    public String c, d, f;

    VKApiAudio(JSONObject json) {
        c = json.optString("artist");
        d = json.optString("title");
        f = json.optString("url");
    }
}
