package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.util.UUID;

public class OpenPopupWithListenerRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String functionName;
    
    public OpenPopupWithListenerRunnable(JavaScriptInterface jsInterface, String functionName) {
        this.jsInterface = jsInterface;
        this.functionName = functionName;
    }
    
    @Override
    public void run() {
        JavaScriptInterface parentInstance = jsInterface;
        
        // Create listener callback
        JavaScriptInterface.ListenerCallback listenerCallback = 
            parentInstance.new ListenerCallback(parentInstance.listenerId);
        ResponseDispatcher callbackHandler = ResponseDispatcher.getInstance();
        UUID requestId = callbackHandler.registerListener(listenerCallback);
        
        jsInterface.OpenPopupCommand(functionName, "100", "100", requestId, false);
    }
}
