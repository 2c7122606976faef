/*
 * Hands the encrypted token from the application context to the page. When the token is empty it
 * calls the no-token function with no arguments; otherwise it calls the token function with the
 * token as one single-quoted string argument.
 */
package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class EncryptedTokenTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String noTokenFunction;
  final String tokenFunction;

  public EncryptedTokenTask(final JavaScriptInterface bridgeToUse, final String noTokenFunction, final String tokenFunction)
  {
    this.bridge = bridgeToUse;
    this.noTokenFunction = noTokenFunction;
    this.tokenFunction = tokenFunction;
  }

  @Override
  public void run()
  {
    String encToken = SKApplicationData.getInstance().getApplicationContext().getEncryptedString();

    String callback;

    //i.e. token does not exist
    if (StringUtils.isEmpty(encToken))
    {
      callback = noTokenFunction + "()";
    }
    else
    {
      //pass encrypted token
      callback = tokenFunction + "('" + encToken + "')";
    }

    // For example, token function onToken and token abc produce onToken('abc'), which runs in the
    // WebView.
    bridge.executeJavaScriptCode(callback);
  }
}
