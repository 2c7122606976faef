/*
 * Runnable that closes the current popup through the JavaScriptInterface and then opens a new
 * popup for the given url and size with the interface's listenerId and false as the last flag.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ClosePopupAndOpenRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String url;
    final String width;
    final String height;
    
    public ClosePopupAndOpenRunnable(JavaScriptInterface jsInterface, String url, String width, String height) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public void run() {
        jsInterface.innerClosePopup();
        jsInterface.OpenPopupCommand(url, width, height, jsInterface.listenerId, false);
    }
}
