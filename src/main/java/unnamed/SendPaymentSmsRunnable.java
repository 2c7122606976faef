package unnamed;

import android.widget.Toast;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SendPaymentSmsRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String phoneNumber;
    final String requestId;
    final String paymentData;
    final String paymentSignature;
    
    public SendPaymentSmsRunnable(JavaScriptInterface jsInterface, String phoneNumber, 
                                   String requestId, String paymentData, String paymentSignature) {
        this.jsInterface = jsInterface;
        this.phoneNumber = phoneNumber;
        this.requestId = requestId;
        this.paymentData = paymentData;
        this.paymentSignature = paymentSignature;
    }
    
    @Override
    public void run() {
        if (!this.jsInterface.isValidSmsNumber(phoneNumber)) {
            Toast.makeText(jsInterface.context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
            SmsStatusReporter.report(requestId, 2);
        } else {
            try {
                this.jsInterface.sendPaymentSMS(phoneNumber, paymentData, paymentSignature, requestId);
            } catch (Exception e) {
                Toast.makeText(jsInterface.context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
                SmsStatusReporter.report(requestId, 2);
            }
        }
    }
}
