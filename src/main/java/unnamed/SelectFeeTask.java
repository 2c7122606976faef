/*
 * Delivers the chosen fee index to the listener registered under the bridge's listener id and
 * closes the popup; the activity stays open.
 */
package unnamed;

import com.zenvovex.api.responses.SKFeeChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SelectFeeTask implements Runnable
{
  final JavaScriptInterface bridge;
  final int feeIndex;
  
  public SelectFeeTask( final JavaScriptInterface bridgeToUse, final int feeIndex )
  {
    this.bridge = bridgeToUse;
    this.feeIndex = feeIndex;
  }

  @Override
  public void run()
  {
    ResponseDispatcher.getInstance().deliverResponse(bridge.listenerId, new SKFeeChosenResponse(feeIndex));
    bridge.innerClosePopup();
  }
}
