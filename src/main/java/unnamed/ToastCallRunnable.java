/*
 * Runnable that, when the interface has a context, shows a toast with the message through
 * ToastHelper and then calls the named JavaScript function; without a context it calls the
 * fallback function instead.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ToastCallRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String fallbackFunction;
    final String message;
    final String functionName;
    
    public ToastCallRunnable(JavaScriptInterface jsInterface, String fallbackFunction, String message, String functionName) {
        this.jsInterface = jsInterface;
        this.fallbackFunction = fallbackFunction;
        this.message = message;
        this.functionName = functionName;
    }
    
    @Override
    public void run() {
        if (jsInterface.context == null) {
            // Both function names get "()" appended, so each must be a bare name of a function
            // taking no arguments.
            jsInterface.executeJavaScriptCode(fallbackFunction + "()");
        } else {
            ToastHelper.showToast(jsInterface.context, message);
            ZenvovexLog.logFlagged("about to call: "+functionName+"()", 2 , false);
            jsInterface.executeJavaScriptCode(functionName+"()");
        }
    }
}
