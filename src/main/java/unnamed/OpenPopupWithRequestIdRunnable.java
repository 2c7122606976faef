package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.util.UUID;

public class OpenPopupWithRequestIdRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String title;
    final String message;
    final String text;
    final UUID requestId;
    
    public OpenPopupWithRequestIdRunnable(JavaScriptInterface jsInterface, String title, String message, String text, UUID requestId) {
        this.jsInterface = jsInterface;
        this.title = title;
        this.message = message;
        this.text = text;
        this.requestId = requestId;
    }
    
    @Override
    public void run() {
        jsInterface.OpenPopupCommand(this.title, this.message, this.text, this.requestId, false);
    }
}
