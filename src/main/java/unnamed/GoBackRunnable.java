/*
 * Runnable that moves the interface's WebView through its history by the given number of steps,
 * negative going back and positive going forward, and does nothing when the WebView is null.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class GoBackRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final int steps;
    
    public GoBackRunnable(JavaScriptInterface jsInterface, int steps) {
        this.jsInterface = jsInterface;
        this.steps = steps;
    }
    
    @Override
    public void run() {
        if (jsInterface.webView != null)
            jsInterface.webView.goBackOrForward(steps);
    }
}
