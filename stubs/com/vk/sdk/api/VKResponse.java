/* Stand-in for the VK Android SDK's response. */
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {

    /** The answer's JSON. */
    public JSONObject b;
    /** The answer parsed into the request's model class. */
    public Object d;
}
