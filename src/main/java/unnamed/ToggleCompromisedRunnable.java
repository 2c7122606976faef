/*
 * Runnable that sets or clears the device-compromised flag in CredentialStore according to
 * compromised, then calls the success JavaScript function. When the interface has no context it
 * changes nothing and calls the error function instead.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ToggleCompromisedRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String errorFunction;
    final boolean compromised;
    final String successFunction;
    
    public ToggleCompromisedRunnable(JavaScriptInterface jsInterface, String errorFunction, boolean compromised, String successFunction) {
        this.jsInterface = jsInterface;
        this.errorFunction = errorFunction;
        this.compromised = compromised;
        this.successFunction = successFunction;
    }
    
    @Override
    public void run() {
        // The context is only checked here, not used, but a null context still selects the error
        // path.
        if (jsInterface.context == null) {
            jsInterface.executeJavaScriptCode(errorFunction + "()");
        } else {
            // Toggle compromised status
            if (compromised) {
                CredentialStore.getInstance().markDeviceCompromised();
            } else {
                CredentialStore.getInstance().clearDeviceCompromised();
            }
            
            jsInterface.executeJavaScriptCode(successFunction + "()");
        }
    }
}
