/* Stand-in for the VK Android SDK's token tracker: a() would start tracking; no change is told. */
package com.vk.sdk;

public abstract class VKAccessTokenTracker {

    public abstract void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken);

    public void a() {
    }
}
