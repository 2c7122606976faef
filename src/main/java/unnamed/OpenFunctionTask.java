package unnamed;

import android.webkit.WebSettings;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class OpenFunctionTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String url;
  final String title;

  public OpenFunctionTask(final JavaScriptInterface bridgeToUse, final String activityTag, final String function)
  {
    this.bridge = bridgeToUse;
    this.url = function;
    this.title = activityTag;
  }

  @Override
  public void run()
  {
    bridge.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    if (bridge.checkIfOnlineAndNotify(bridge.context))
    {
      NavigationService service = ServiceRegistry.getInstance().getService("zenvovex.services.navigation");
      FunctionRequest request = new FunctionRequest(bridge.context, title, url);
      service.callFunction(request);
    }
  }
}
