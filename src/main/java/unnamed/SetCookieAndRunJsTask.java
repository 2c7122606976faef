/*
 * Starts a session check against the application data; AuthCallbackHandler then calls the page's
 * success or failure function, using this task's bridge and callback names.
 */
package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

//checks the current session and runs callback js with/out arguments
public class SetCookieAndRunJsTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String successCallback;
  final String failureCallback;

  public SetCookieAndRunJsTask(final JavaScriptInterface bridgeToUse, final String successFunction, final String failureFunction)
  {
    this.bridge = bridgeToUse;
    this.successCallback = successFunction;
    this.failureCallback = failureFunction;
  }

  @Override
  public void run()
  {
    AuthCallbackHandler handler = new AuthCallbackHandler(this);
    // execute is inherited from SessionOperation; the handler reads this task's fields when its
    // callbacks run.
    handler.execute(SKApplicationData.getInstance());
  }
}
