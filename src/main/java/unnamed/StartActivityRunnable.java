/*
 * Runnable that starts the given activity class with the url as the "url" extra, but only when
 * checkIfOnlineAndNotify reports the device online; otherwise it clears the interface's
 * isOpenNewWindowClicked flag instead.
 */
package unnamed;

import android.content.Intent;
import android.webkit.WebSettings;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class StartActivityRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final Class activityClass;
    final String url;
    
    public StartActivityRunnable(JavaScriptInterface jsInterface, Class activityClass, String url) {
        this.jsInterface = jsInterface;
        this.activityClass = activityClass;
        this.url = url;
    }
    
    @Override
    public void run() {
        // The cache mode is set to LOAD_NO_CACHE before the online check, so it changes even when
        // no activity is started.
        jsInterface.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        Intent intent = new Intent(jsInterface.context, activityClass);
        intent.putExtra("url", url);
        
        if (jsInterface.checkIfOnlineAndNotify(jsInterface.context) == false) {
            jsInterface.isOpenNewWindowClicked = false;
        } else {
            jsInterface.context.startActivity(intent);
        }
    }
}
