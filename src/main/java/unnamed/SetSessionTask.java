/*
 * Stores a session token passed from the page. When the bridge has a context, it writes the token
 * into the WebView cookie and calls the success function; with no context it calls the failure
 * function. ClearSessionTask empties the same stored data.
 */
package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SetSessionTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String token;
  final String successFunction;
  final String failureFunction;

  public SetSessionTask(final JavaScriptInterface bridgeToUse, final String token, final String successFunction, final String failureFunction)
  {
    this.bridge = bridgeToUse;
    this.token = token;
    this.successFunction = successFunction;
    this.failureFunction = failureFunction;
  }

  @Override
  public void run()
  {
    // The token is saved before the context check, so it persists even when the failure function
    // runs.
    SKApplicationData.getInstance().setPersistentData(token);

    String jsTaskToRun;

    if (bridge.context != null)
    {
      JavaScriptInterface.setWebViewCookie(bridge.context, token);
      jsTaskToRun = successFunction + "()";
      bridge.executeJavaScriptCode(jsTaskToRun);
    }
    else
    {
      jsTaskToRun = failureFunction + "()";
      bridge.executeJavaScriptCode(jsTaskToRun);
    }
  }
}
