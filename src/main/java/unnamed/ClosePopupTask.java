/*
 * Only asks the bridge to close its popup, leaving the activity and the WebView as they are.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ClosePopupTask implements Runnable
{
  final JavaScriptInterface bridge;
  
  public ClosePopupTask( final JavaScriptInterface bridgeToUse )
  {
    this.bridge = bridgeToUse;
  }

  @Override
  public void run()
  {
    bridge.innerClosePopup();
  }
}
