/*
 * Base for actions that need a logged-in session. execute first checks locally whether a login can
 * be tried; if not, it calls onNotLoggedIn at once. Otherwise it sends a login request whose reply
 * reaches LoginListener, which calls onLoggedIn or onNotLoggedIn on this same object.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKLoginResponse;

public abstract class SessionOperation {
    private boolean isLoggedIn(SKApplicationData data){
        // A non-empty device id is enough unless the device has been marked compromised; stored
        // credentials are accepted in either case.
        return (!CredentialStore.getInstance().isDeviceCompromised() && !StringUtils.isEmpty(data.getDeviceId()))
                || CredentialStore.getInstance().hasCredentials();
    }

    public abstract void onLoggedIn();
    public abstract void onNotLoggedIn();

    public void execute(SKApplicationData data){
        if (!isLoggedIn(data)){
            onNotLoggedIn();
            return;
        }
        SKListenerInterface listener = new LoginListener(this);
        ResponseListener<SKLoginResponse> responseListener = new ResponseListener<SKLoginResponse>(SKLoginResponse.class, listener);

        ApiRequest request = RequestFactory.login(responseListener);
        RequestQueue.getInstance().send(request);
    }
}
