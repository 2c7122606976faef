/*
 * Callbacks for the session check started by SetCookieAndRunJsTask, reading the bridge and
 * callback names from that task. When logged in, it refreshes the WebView cookie from the stored
 * persistent data and calls the success function with the SDK version as a quoted string.
 * Otherwise it calls the failure function with the screen size.
 */
package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

class AuthCallbackHandler extends SessionOperation
{
  final SetCookieAndRunJsTask parentTask;

  AuthCallbackHandler(final SetCookieAndRunJsTask callingTask)
  {
    this.parentTask = callingTask;
  }

  @Override
  public void onLoggedIn()
  {
    JavaScriptInterface.setWebViewCookie(parentTask.bridge.context, SKApplicationData.getInstance().getPersistentData());
    final String cookieSetScript = parentTask.successCallback + "('" + SKApplicationData.getInstance().getSdkVersion() + "')";
    parentTask.bridge.executeJavaScriptCode(cookieSetScript);
  }

  @Override
  public void onNotLoggedIn()
  {
    // With failure function f and a 480 by 800 screen this builds f(480,800), with unquoted
    // numbers.
    final String notLoggedInScript = parentTask.failureCallback + "(" + SKApplicationData.getInstance().getScreenWidth() + "," + SKApplicationData.getInstance().getScreenHeight() + ")";
    parentTask.bridge.executeJavaScriptCode(notLoggedInScript);
  }
}
