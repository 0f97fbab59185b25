/* Stand-in for the VK Android SDK's audio list, parsed from audio.get's answer. */
package com.vk.sdk.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class VkAudioArray extends VKList<VKApiAudio> {

    public VkAudioArray(JSONObject json) {
        JSONArray items = json.optJSONObject("response").optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            add(new VKApiAudio(items.optJSONObject(i)));
        }
    }
}
