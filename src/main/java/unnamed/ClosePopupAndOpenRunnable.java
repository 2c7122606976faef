package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ClosePopupAndOpenRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final String url;
    final String title;
    final String message;
    
    public ClosePopupAndOpenRunnable(JavaScriptInterface jsInterface, String url, String title, String message) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.title = title;
        this.message = message;
    }
    
    @Override
    public void run() {
        jsInterface.innerClosePopup();
        jsInterface.OpenPopupCommand(url, title, message, jsInterface.listenerId, false);
    }
}
