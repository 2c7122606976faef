/*
 * Ends the web session. It empties the stored persistent data; then, if the bridge has a context,
 * it removes every WebView cookie and calls the page's success function. With no context it calls
 * the failure function instead.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ClearSessionTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String successFunction;
  final String failureFunction;

  public ClearSessionTask(final JavaScriptInterface bridgeToUse, final String successFunction, final String failureFunction)
  {
    this.bridge = bridgeToUse;
    this.successFunction = successFunction;
    this.failureFunction = failureFunction;
  }

  @Override
  public void run()
  {
    // This runs before the context check, so the stored data is emptied even when the failure
    // function is called.
    SKApplicationData.getInstance().setPersistentData("");

    String jsTaskToRun;

    if (bridge.context != null)
    {
      // CookieSyncManager needs createInstance for a context before getInstance can be used; sync
      // then writes the cookie removal to storage.
      CookieSyncManager.createInstance(bridge.context);
      CookieManager.getInstance().removeAllCookie();
      CookieSyncManager.getInstance().sync();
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
