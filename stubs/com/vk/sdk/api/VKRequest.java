/* Stand-in for the VK Android SDK's request, with a small working replacement of the VK API server in
 * process: it answers audio.get and users.get from the JSON file that the property vk.data names. */
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.VKSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Each run posts to the main thread, rereads the vk.data file, slices audios by offset and count
 * or copies only the requested profile fields, and reports any exception as a VKError; unlike the
 * SDK, which sends calls to VK's API over the network, nothing leaves the process.
 */
public class VKRequest {

    private final String method;
    private final VKParameters parameters;
    private final Class<?> modelClass;

    public VKRequest(String method, VKParameters parameters, Class<?> modelClass) {
        this.method = method;
        this.parameters = parameters == null ? new VKParameters() : parameters;
        this.modelClass = modelClass;
    }

    /** Adds a parameter. */
    public void a(String key, Object value) {
        parameters.put(key, value);
    }

    /** Executes the request. */
    public void a(VKRequestListener listener) {
        b(listener);
    }

    /** Executes the request; the answer, or the error, reaches the listener on the main thread. */
    public void b(VKRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            VKResponse response = new VKResponse();
            try {
                response.b = answer();
                response.d = modelClass.getConstructor(JSONObject.class).newInstance(response.b);
            } catch (Exception e) {
                listener.onError(new VKError(e.toString()));
                return;
            }
            listener.onComplete(response);
        });
    }

    private JSONObject answer() throws Exception {
        if (!VKSdk.c()) {
            throw new IllegalStateException("User authorization failed: no access token");
        }
        JSONObject account = new JSONObject(new String(Files.readAllBytes(
                Paths.get(System.getProperty("vk.data"))), StandardCharsets.UTF_8));
        if (method.equals("audio.get")) {
            JSONArray audios = account.getJSONArray("audios");
            JSONArray items = new JSONArray();
            int offset = (Integer) parameters.get("offset");
            int end = Math.min(offset + (Integer) parameters.get("count"), audios.length());
            for (int i = offset; i < end; i++) {
                items.put(audios.get(i));
            }
            return new JSONObject().put("response",
                    new JSONObject().put("count", audios.length()).put("items", items));
        }
        if (method.equals("users.get")) {
            JSONObject profile = account.getJSONObject("profile");
            JSONObject user = new JSONObject();
            for (String field : ((String) parameters.get("fields")).split(",")) {
                if (profile.has(field)) {
                    user.put(field, profile.get(field));
                }
            }
            return new JSONObject().put("response", new JSONArray().put(user));
        }
        throw new IllegalArgumentException("Unknown method " + method);
    }

    public static class VKRequestListener {

        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
