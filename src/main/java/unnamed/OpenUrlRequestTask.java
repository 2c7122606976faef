/*
 * Turns off WebView caching and, when the device is online, has the navigation service push an
 * anchor under the given name and open the URL in a new anchor activity.
 */
package unnamed;

import android.webkit.WebSettings;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class OpenUrlRequestTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String url;
  final String anchorName;

  public OpenUrlRequestTask(final JavaScriptInterface bridgeToUse, final String anchorName, final String url)
  {
    this.bridge = bridgeToUse;
    this.url = url;
    this.anchorName = anchorName;
  }

  @Override
  public void run()
  {
    bridge.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    if (bridge.checkIfOnlineAndNotify(bridge.context))
    {
      NavigationService service = ServiceRegistry.getInstance().getService("zenvovex.services.navigation");
      // No listener id is attached, so the started activity receives a null listenerId extra.
      UrlRequest request = new UrlRequest(bridge.context, anchorName, url, null);
      service.openUrl(request);
    }
  }
}
