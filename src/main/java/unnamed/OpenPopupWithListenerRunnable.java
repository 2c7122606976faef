/*
 * Runnable that registers a new ListenerCallback bound to the interface's listenerId with
 * ResponseDispatcher, then opens a 100 by 100 popup keyed by the UUID that registration returns,
 * so that id rather than listenerId identifies the popup.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.util.UUID;

public class OpenPopupWithListenerRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String url;
    
    public OpenPopupWithListenerRunnable(JavaScriptInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }
    
    @Override
    public void run() {
        // Create listener callback
        JavaScriptInterface.ListenerCallback listenerCallback = 
            jsInterface.new ListenerCallback(jsInterface.listenerId);
        ResponseDispatcher callbackHandler = ResponseDispatcher.getInstance();
        UUID requestId = callbackHandler.register(listenerCallback);
        
        jsInterface.OpenPopupCommand(url, "100", "100", requestId, false);
    }
}
