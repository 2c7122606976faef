/*
 * Runnable that resizes the interface's popup to the given pixel width and height and does nothing
 * when the interface has no popup; PopupDialog.resize itself ignores non-positive or unchanged
 * sizes.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ResizePopupRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final int width;
    final int height;
    
    public ResizePopupRunnable(JavaScriptInterface jsInterface, int width, int height) {
        this.jsInterface = jsInterface;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public void run() {
        if (jsInterface.popup != null)
            jsInterface.popup.resize(width, height);
    }
}
