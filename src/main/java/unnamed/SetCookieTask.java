package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SetCookieTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String token;

  public SetCookieTask(final JavaScriptInterface bridgeToUse, final String token)
  {
    this.bridge = bridgeToUse;
    this.token = token;
  }

  @Override
  public void run()
  {
    RequestQueue.getInstance().setBaseUrl(token);

    // initialize cookie
    JavaScriptInterface.setWebViewCookie(bridge.context, SKApplicationData.getInstance().getPersistentData());
  }
}
