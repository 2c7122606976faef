/*
 * Runnable that opens a popup for the url with the given width and height strings via
 * OpenPopupCommand, using the interface's listenerId and false as the final flag.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class OpenPopupRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String url;
    final String width;
    final String height;
    
    public OpenPopupRunnable(JavaScriptInterface jsInterface, String url, String width, String height) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public void run() {
        jsInterface.OpenPopupCommand(url, width, height, jsInterface.listenerId, false);
    }
}
