/*
 * Broadcast receiver for the result of sending an SMS. On RESULT_OK it shows the caller's success
 * message, if any, as a long toast; on each of the four SmsManager error codes it handles, it
 * shows a short toast naming the error and reports status 2 for its request id through
 * SmsStatusReporter.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SmsSendResultReceiver extends BroadcastReceiver {
    final JavaScriptInterface jsInterface;
    final String message;
    final String requestId;
    
    public SmsSendResultReceiver(JavaScriptInterface jsInterface, String message, String requestId) {
        this.jsInterface = jsInterface;
        this.message = message;
        this.requestId = requestId;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Result codes not listed here fall through with no toast and no report.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                // A null or empty success message makes a successful send show nothing.
                if (message != null && !message.equals("")) {
                    Toast.makeText(jsInterface.context, message, Toast.LENGTH_LONG).show();
                }
                break;
            
            // The four error branches differ only in the toast text; each reports the same status
            // 2.
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                Toast.makeText(jsInterface.context, "Generic failure - Unable to send SMS.", Toast.LENGTH_SHORT).show();
                SmsStatusReporter.report(requestId, 2);
                break;
            
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                Toast.makeText(jsInterface.context, "Radio off - Unable to send SMS.", Toast.LENGTH_SHORT).show();
                SmsStatusReporter.report(requestId, 2);
                break;
            
            case SmsManager.RESULT_ERROR_NULL_PDU:
                Toast.makeText(jsInterface.context, "Null PDU - Unable to send SMS.", Toast.LENGTH_SHORT).show();
                SmsStatusReporter.report(requestId, 2);
                break;
            
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                Toast.makeText(jsInterface.context, "No service - Unable to send SMS.", Toast.LENGTH_SHORT).show();
                SmsStatusReporter.report(requestId, 2);
                break;
        }
    }
}
