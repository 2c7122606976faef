/*
 * Broadcast receiver for an SMS delivery report that shows a short toast in the interface's
 * context: "SMS delivered" for RESULT_OK and "SMS not delivered" for RESULT_CANCELED.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SmsDeliveredToastReceiver extends BroadcastReceiver {
    final JavaScriptInterface jsInterface;
    
    public SmsDeliveredToastReceiver(JavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other result code shows nothing, and the interface's context is used rather than the
        // one passed to onReceive.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(jsInterface.context, "SMS delivered", Toast.LENGTH_SHORT).show();
                break;
            
            case Activity.RESULT_CANCELED:
                Toast.makeText(jsInterface.context, "SMS not delivered", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
