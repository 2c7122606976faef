/*
 * Sets the request queue's base URL, then writes the stored persistent data into the WebView
 * cookie for the bridge context. No JavaScript callback is run.
 */
package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SetCookieTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String baseUrl;

  public SetCookieTask(final JavaScriptInterface bridgeToUse, final String baseUrl)
  {
    this.bridge = bridgeToUse;
    this.baseUrl = baseUrl;
  }

  @Override
  public void run()
  {
    RequestQueue.getInstance().setBaseUrl(baseUrl);

    // initialize cookie
    JavaScriptInterface.setWebViewCookie(bridge.context, SKApplicationData.getInstance().getPersistentData());
  }
}
