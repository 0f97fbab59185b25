/* Stand-in for the VK Android SDK's access token. */
package com.vk.sdk;

public class VKAccessToken {
}
