/*
 * Chrome client for a WebView that logs console messages and JavaScript unload and timeout events
 * through ZenvovexLog in category 2 while keeping the default behaviour. It also closes the shared
 * progress dialog once a page reports full progress.
 */
package unnamed;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class AppWebChromeClient extends WebChromeClient {

    @Override
	public void onConsoleMessage(String message, int lineNumber,
			String sourceID) {
		ZenvovexLog.logFlagged("onConsoleMessage", 2, false);
        super.onConsoleMessage(message, lineNumber, sourceID);
		ZenvovexLog.log("javascript message: "+message, 2);
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		ZenvovexLog.logFlagged("onJsBeforeUnload", 2, false);
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsTimeout() {
		ZenvovexLog.logFlagged("onJsTimeout", 2, false);
		return super.onJsTimeout();
	}
    
    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Progress below 100 is ignored; reaching 100 dismisses whatever dialog
        // PopupProgressManager is showing.
        if (progress == 100) {
		ZenvovexLog.logFlagged("Page progress is 100%", 2, false);
            PopupProgressManager.getInstance().dismiss();
        }
    }
}
