/*
 * Wraps a caller's listener around a logout request. A successful reply sets the persistent data,
 * the slot that holds the cookie and access token, to null before the reply is forwarded. An error
 * is forwarded unchanged and leaves the stored session in place.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;

public class LogoutListener implements SKListenerInterface {
    final SKApplication application;
    final SKListenerInterface listener;

    public LogoutListener(SKApplication application, SKListenerInterface listener) {
        this.application = application;
        this.listener = listener;
    }

    public void clearSessionAndRespond(SKStatusResponse response) {
        // Clearing before forwarding means the caller's onResponse already runs in a signed-out
        // state.
        SKApplicationData.getInstance().setPersistentData(null);
        listener.onResponse(response);
    }

    @Override
    public void onError(SKStatusResponse response) {
        listener.onError(response);

    }

    @Override
    public void onResponse(SKBase response) {
        clearSessionAndRespond((SKStatusResponse) response);
        
    }
}
