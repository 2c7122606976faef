package unnamed;

import android.webkit.WebSettings;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class OpenUrlRequestTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String url;
  final String title;

  public OpenUrlRequestTask(final JavaScriptInterface bridgeToUse, final String title, final String url)
  {
    this.bridge = bridgeToUse;
    this.url = url;
    this.title = title;
  }

  @Override
  public void run()
  {
    bridge.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    if (bridge.checkIfOnlineAndNotify(bridge.context))
    {
      NavigationService service = ServiceRegistry.getInstance().getService("zenvovex.services.navigation");
      UrlRequest request = new UrlRequest(bridge.context, title, url, null);
      service.openUrl(request);
    }
  }
}
