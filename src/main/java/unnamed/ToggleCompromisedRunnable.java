package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ToggleCompromisedRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String functionName;
    final boolean showLoader;
    final String callbackName;
    
    public ToggleCompromisedRunnable(JavaScriptInterface jsInterface, String functionName, boolean showLoader, String callbackName) {
        this.jsInterface = jsInterface;
        this.functionName = functionName;
        this.showLoader = showLoader;
        this.callbackName = callbackName;
    }
    
    @Override
    public void run() {
        if (jsInterface.context == null) {
            jsInterface.executeJavaScriptCode(functionName + "()");
        } else {
            // Toggle compromised status
            if (showLoader) {
                CredentialStore.getInstance().markDeviceCompromised();
            } else {
                CredentialStore.getInstance().clearDeviceCompromised();
            }
            
            jsInterface.executeJavaScriptCode(callbackName + "()");
        }
    }
}
