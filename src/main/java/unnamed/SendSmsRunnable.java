/*
 * Runnable that sends a plain SMS through the JavaScriptInterface when the number passes
 * isValidSmsNumber, and otherwise, or when sendSMS throws, shows a long "Unable to send SMS."
 * toast.
 */
package unnamed;

import android.widget.Toast;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SendSmsRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String phoneNumber;
    final String message;
    final String successMessage;
    
    public SendSmsRunnable(JavaScriptInterface jsInterface, String phoneNumber, String message, String successMessage) {
        this.jsInterface = jsInterface;
        this.phoneNumber = phoneNumber;
        this.message = message;
        this.successMessage = successMessage;
    }
    
    @Override
    public void run() {
        // Unlike SendPaymentSmsRunnable, nothing is reported on failure, as this runnable holds no
        // order or request id.
        if (jsInterface.isValidSmsNumber(phoneNumber)) {
            try {
                jsInterface.sendSMS(phoneNumber, message, successMessage);
            } catch (Exception e) {
                Toast.makeText(jsInterface.context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(jsInterface.context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
        }
    }
}
