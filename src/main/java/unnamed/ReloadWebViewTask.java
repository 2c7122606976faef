/*
 * Reloads the bridge's WebView with no online check and no progress popup, and does nothing when
 * the WebView is null.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ReloadWebViewTask implements Runnable
{
  final JavaScriptInterface bridge;
  
  public ReloadWebViewTask( final JavaScriptInterface bridgeToUse )
  {
    this.bridge = bridgeToUse;
  }

  @Override
  public void run()
  {
    if(bridge.webView != null)
    {
      bridge.webView.reload();
    }
  }
}
