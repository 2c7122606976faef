/*
 * Page client for a PopupDialog that closes the shared progress dialog when a page finishes or
 * fails. After each finished page it calls SKOnPopupLoaded() in the page; on a load error it
 * replaces the page with a fixed HTML message.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PopupWebViewClient extends WebViewClient {
    final PopupDialog popup;
    
    PopupWebViewClient(PopupDialog popup) {
        this.popup = popup;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        PopupProgressManager.getInstance().dismiss();
        super.onPageFinished(view, url);
        // This runs for every finished load, including the error page that onReceivedError loads.
        this.popup.webView.loadUrl("javascript:SKOnPopupLoaded()");
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        PopupProgressManager.getInstance().dismiss();
        String htmlData = "<html> <head> <script type=\"text/javascript\">  </script> </head> <body style=\"background: -webkit-gradient(linear, left top, left bottom, from(#3A6991), to(#3B95E3));\"> <p style=\"color:white;\">Oops... We were unable to retrieve the<br />requested page. Please try again later... </p> </body> </html>";
        view.loadData(htmlData, "text/html", "UTF-8");
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
