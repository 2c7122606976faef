/*
 * Steps back in the WebView history when it can; with no earlier page it finishes the activity, so
 * the bridge context must be an Activity.
 */
package unnamed;

import android.app.Activity;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class GoBackTask implements Runnable
{
  final JavaScriptInterface bridge;
  
  public GoBackTask( final JavaScriptInterface bridgeToUse )
  {
    this.bridge = bridgeToUse;
  }

  @Override
  public void run()
  {
    if (bridge.webView.canGoBack())
    {
      bridge.webView.goBack();
    }
    else
    {
      ((Activity)bridge.context).finish();
    }
  }
}
