package unnamed;

import android.widget.Toast;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SendSmsRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String phoneNumber;
    final String message;
    final String extra;
    
    public SendSmsRunnable(JavaScriptInterface jsInterface, String phoneNumber, String message, String extra) {
        this.jsInterface = jsInterface;
        this.phoneNumber = phoneNumber;
        this.message = message;
        this.extra = extra;
    }
    
    @Override
    public void run() {
        if (jsInterface.isValidSmsNumber(phoneNumber)) {
            try {
                jsInterface.sendSMS(phoneNumber, message, extra);
            } catch (Exception e) {
                Toast.makeText(jsInterface.context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(jsInterface.context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
        }
    }
}
