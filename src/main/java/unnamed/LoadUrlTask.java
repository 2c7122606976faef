/*
 * Loads a URL in the bridge's WebView with caching off, only when the bridge is enabled and the
 * device is online. It first writes the stored persistent data into the WebView cookie. If the SDK
 * view is active, it may show a progress popup and installs a new chrome client.
 */
package unnamed;

import android.webkit.WebSettings;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;
import com.zenvovex.deviceSpecific.ui.screens.SKUIView;

public class LoadUrlTask implements Runnable
{
  final String url;
  final boolean showMessage;
  final String message;

  final JavaScriptInterface bridge;

  public LoadUrlTask(final JavaScriptInterface bridgeToUse, String url, final boolean showLoading, final String message)
  {
    this.bridge = bridgeToUse;
    this.url = url;
    this.showMessage = showLoading;
    this.message = message;
  }

  @Override
  public void run()
  {
    if (bridge.enabled)
    {
      // This is set before the online check, so caching is off even when the device is offline and
      // nothing loads.
      bridge.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      
      if (bridge.checkIfOnlineAndNotify(bridge.context))
      {
        ZenvovexLog.logFlagged("is online", 2, false);
        // The cookie is written before loadUrl so the first request of the page already has it.
        JavaScriptInterface.setWebViewCookie(bridge.context, SKApplicationData.getInstance().getPersistentData());

        bridge.webView.loadUrl(url);

        if (SKUIView.isActive())
        {
          ZenvovexLog.logFlagged("is online", 2, false);

          if(showMessage)
          {
            // A null or empty message falls back to Loading...
            if(!StringUtils.isEmpty(message))
              PopupProgressManager.getInstance().show(bridge.context, "", message);
            else
              PopupProgressManager.getInstance().show(bridge.context, "", "Loading...");
          }

          bridge.webView.setWebChromeClient(new AppWebChromeClient());
        }
      }
    }
  }
}
