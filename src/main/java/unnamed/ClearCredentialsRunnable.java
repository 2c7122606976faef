/*
 * Runnable that wipes the stored credentials, then flags the device as compromised in the same
 * CredentialStore, and finally calls the named JavaScript function with no arguments.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ClearCredentialsRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String functionName;
    
    public ClearCredentialsRunnable(JavaScriptInterface jsInterface, String functionName) {
        this.jsInterface = jsInterface;
        this.functionName = functionName;
    }
    
    @Override
    public void run() {
        // Mark device as compromised after clearing (clearing wipes the whole store)
        CredentialStore.getInstance().clearCredentials();
        CredentialStore.getInstance().markDeviceCompromised();
        // functionName must be a bare JavaScript function name, because "()" is appended to build
        // the call.
        jsInterface.executeJavaScriptCode(functionName + "()");
    }
}
