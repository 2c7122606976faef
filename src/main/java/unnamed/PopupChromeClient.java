/*
 * Chrome client for a PopupDialog that swaps the "Loading..." label for the popup's WebView once
 * the page reports 100% progress; earlier progress values leave both views as they are.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PopupChromeClient extends WebChromeClient {
    final PopupDialog popup;
    
    PopupChromeClient(PopupDialog popup) {
        this.popup = popup;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            // Page fully loaded
            popup.loadingView.setVisibility(View.GONE);
            popup.webView.setVisibility(View.VISIBLE);
        }
    }
}
