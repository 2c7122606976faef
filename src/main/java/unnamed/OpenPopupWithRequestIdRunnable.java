/*
 * Runnable that opens a popup through OpenPopupCommand with the url, size and request UUID it was
 * built with, passing false as the last flag; unlike OpenPopupRunnable it does not use the
 * interface's listenerId.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.util.UUID;

public class OpenPopupWithRequestIdRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String url;
    final String width;
    final String height;
    final UUID requestId;
    
    public OpenPopupWithRequestIdRunnable(JavaScriptInterface jsInterface, String url, String width, String height, UUID requestId) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.width = width;
        this.height = height;
        this.requestId = requestId;
    }
    
    @Override
    public void run() {
        jsInterface.OpenPopupCommand(this.url, this.width, this.height, this.requestId, false);
    }
}
