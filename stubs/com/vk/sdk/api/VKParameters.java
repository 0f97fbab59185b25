/* Stand-in for the VK Android SDK's request parameters. */
package com.vk.sdk.api;

import java.util.HashMap;

public class VKParameters extends HashMap<String, Object> {

    /** Parameters from keys and values in turn. */
    public static VKParameters a(Object... keysAndValues) {
        VKParameters parameters = new VKParameters();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            parameters.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return parameters;
    }
}
