/*
 * Wraps paged audio requests in a lazily created, process-wide singleton. Callers pass a 1-based
 * page number and a page size, and results arrive on the listener they supply. AudioListener gives
 * subclasses empty defaults, so each overrides only the callbacks it needs.
 */
package my.collection.music;

import com.google.a.g;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VkAudioArray;

public final class ApiClient {

    private com.google.a.f gson = new g().b()
            .a().c();

    private static final String TAG = ApiClient.class.getName();
    /**
     * Volatile, so a thread that sees a non-null value in the unsynchronized first check also sees
     * the fully built object.
     */
    private static volatile ApiClient instance;


    private ApiClient() {

    }

    public static ApiClient getInstance() {
        ApiClient localInstance = instance;
        if (localInstance == null) {
            synchronized (ApiClient.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ApiClient();
                }
            }
        }
        return localInstance;
    }

    public void loadAudios(int page, int pageSize, VKRequest.VKRequestListener listener) {
        VKRequest request = new VKRequest("audio.get", null, VkAudioArray.class);

        request.a("count", pageSize);
        // Pages are 1-based: page 1 gives offset 0, and page 3 with pageSize 20 gives offset 40.
        request.a("offset", (page - 1) * pageSize);
        request.b(listener);
    }

    public static class AudioListener extends VKRequest.VKRequestListener {

        @Override
        public void onComplete(VKResponse response) {
        }

        @Override
        public void onError(VKError error) {
        }
    }



}
