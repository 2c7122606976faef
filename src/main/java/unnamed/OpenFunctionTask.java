/*
 * Turns off WebView caching and, when the device is online, has the navigation service pop back to
 * the named anchor and send the function name to its activity.
 */
package unnamed;

import android.webkit.WebSettings;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class OpenFunctionTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String functionName;
  final String anchorName;

  public OpenFunctionTask(final JavaScriptInterface bridgeToUse, final String anchorName, final String functionName)
  {
    this.bridge = bridgeToUse;
    this.functionName = functionName;
    this.anchorName = anchorName;
  }

  @Override
  public void run()
  {
    bridge.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    if (bridge.checkIfOnlineAndNotify(bridge.context))
    {
      // getService returns null until ServiceBootstrap.registerNavigation has registered this id.
      NavigationService service = ServiceRegistry.getInstance().getService("zenvovex.services.navigation");
      FunctionRequest request = new FunctionRequest(bridge.context, anchorName, functionName);
      service.callFunction(request);
    }
  }
}
