/*
 * Receives the login reply for a SessionOperation and reports the outcome back to it through
 * onLoggedIn or onNotLoggedIn. Success stores the access token as persistent data and sets the
 * current user name before calling onLoggedIn, so callers such as WelcomeOperation can read the
 * name. Failure first wipes the stored credentials, the persistent data and the user name.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKLoginResponse;
import com.zenvovex.api.responses.SKStatusResponse;

class LoginListener implements SKListenerInterface {
    final SessionOperation operation;

    LoginListener(SessionOperation operation){
        this.operation = operation;
    }

    public void onLoginSuccess(SKLoginResponse response) {
        SKApplicationData.getInstance().setPersistentData(response.getAccessToken());
        //make sure the user manager knows the user name after login
        SKApplication.getInstance().getUserManager().setCurrentUserName(response.getUserName());

        operation.onLoggedIn();
    }

    @Override
    public void onError(SKStatusResponse error) {
        //Clear credentials upon failing to log in.
        CredentialStore.getInstance().clearCredentials();
        SKApplicationData.getInstance().clearPersistentData();
        SKApplication.getInstance().getUserManager().clearCurrentUserName();

        // Once the device is marked compromised, SessionOperation.isLoggedIn no longer accepts the
        // device id alone and depends only on hasCredentials.
        if (error.getStatusCode() == SKStatusResponse.eResponseStatus.DEVICE_ID_COMPROMISED.getCode())
            CredentialStore.getInstance().markDeviceCompromised();

        operation.onNotLoggedIn();
    }

    @Override
    public void onResponse(SKBase response) {
        onLoginSuccess((SKLoginResponse) response);
        
    }
}
