/*
 * Closes the bridge's popup, then finishes the activity behind it, so the bridge context must be
 * an Activity or the cast fails.
 */
package unnamed;

import android.app.Activity;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class CloseActivityTask implements Runnable
{
  final JavaScriptInterface bridge;
  
  public CloseActivityTask( final JavaScriptInterface bridgeToUse )
  {
    this.bridge = bridgeToUse;
  }

  @Override
  public void run()
  {
    bridge.innerClosePopup();
    ((Activity)bridge.context).finish();
  }
}
