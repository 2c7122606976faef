package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class OpenModalPopupRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String url;
    final String title;
    final String message;
    
    public OpenModalPopupRunnable(JavaScriptInterface jsInterface, String url, String title, String message) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.title = title;
        this.message = message;
    }
    
    @Override
    public void run() {
        jsInterface.OpenPopupCommand(url, title, message, jsInterface.listenerId, true);
    }
}
