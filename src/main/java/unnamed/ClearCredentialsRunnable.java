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
        // Mark device as compromised before clearing
        CredentialStore.getInstance().markDeviceCompromised();
        CredentialStore.getInstance().clearCredentials();
        jsInterface.executeJavaScriptCode(functionName + "()");
    }
}
