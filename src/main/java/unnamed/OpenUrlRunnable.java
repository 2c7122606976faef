/*
 * Runnable that looks up the navigation service in ServiceRegistry by the key
 * "zenvovex.services.navigation" and asks it to open the url in a UrlRequest built from the
 * interface's context and "root".
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class OpenUrlRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String url;
    
    public OpenUrlRunnable(JavaScriptInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }
    
    @Override
    public void run() {
        NavigationService navService = 
            ServiceRegistry.getInstance()
                .getService("zenvovex.services.navigation");
        navService.openUrl(new UrlRequest(jsInterface.context, "root", url, null));
    }
}
