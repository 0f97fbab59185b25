/* Stand-in for the VK Android SDK's error. */
package com.vk.sdk.api;

public class VKError {

    public final String errorMessage;

    public VKError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
