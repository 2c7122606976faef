/*
 * Runnable that sends a payment SMS through the JavaScriptInterface after checking the number with
 * isValidSmsNumber. An invalid number and any exception from sendPaymentSMS end the same way: a
 * long "Unable to send SMS." toast and SmsStatusReporter.report(orderId, 2).
 */
package unnamed;

import android.widget.Toast;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SendPaymentSmsRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String phoneNumber;
    final String orderId;
    final String message;
    final String successMessage;
    
    public SendPaymentSmsRunnable(JavaScriptInterface jsInterface, String phoneNumber, 
                                   String orderId, String message, String successMessage) {
        this.jsInterface = jsInterface;
        this.phoneNumber = phoneNumber;
        this.orderId = orderId;
        this.message = message;
        this.successMessage = successMessage;
    }
    
    @Override
    public void run() {
        // Both failure paths report the order id with status 2, whether the number was rejected or
        // sending threw.
        if (!this.jsInterface.isValidSmsNumber(phoneNumber)) {
            Toast.makeText(jsInterface.context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
            SmsStatusReporter.report(orderId, 2);
        } else {
            try {
                this.jsInterface.sendPaymentSMS(phoneNumber, message, successMessage, orderId);
            } catch (Exception e) {
                Toast.makeText(jsInterface.context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
                SmsStatusReporter.report(orderId, 2);
            }
        }
    }
}
