/*
 * Saves credentials passed from the page and reports back. With no bridge context it calls the
 * fallback function and saves nothing; otherwise it stores the username and password in
 * CredentialStore and calls the success function. Both callbacks take no arguments.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

//if webview context is valid, we set username and password on store
public class LoginTask implements Runnable
{
  final String username;
  final String password;
  final String fallbackFunction;
  final String successFunction;

  final JavaScriptInterface bridge;

  public LoginTask(final JavaScriptInterface bridgeToUse, final String fallbackFunction, final String username, final String password, final String successFunction)
  {
    this.bridge = bridgeToUse;
    this.fallbackFunction = fallbackFunction;
    this.username = username;
    this.password = password;
    this.successFunction = successFunction;
  }

  @Override
  public void run()
  {
    String taskToRun;

    if (bridge.context == null)
    {
      taskToRun = fallbackFunction + "()";
      bridge.executeJavaScriptCode(taskToRun);
    }
    else
    {
      // saveCredentials writes nothing until CredentialStore.init has run, yet the success
      // function is still called.
      CredentialStore.getInstance().saveCredentials(username, password);
      taskToRun = successFunction + "()";
      bridge.executeJavaScriptCode(taskToRun);
    }
  }
}
