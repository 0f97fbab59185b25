/* Stand-in for the VK Android SDK's list of models. */
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKList<T> extends ArrayList<T> {

    public T a(int index) {
        return get(index);
    }
}
