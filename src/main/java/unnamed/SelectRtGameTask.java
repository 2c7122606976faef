/*
 * Reports a chosen game id to the bridge's listener, closes the popup and finishes the current
 * activity.
 */
package unnamed;

import com.zenvovex.api.responses.SKRTGameChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SelectRtGameTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String gameId;
  
  public SelectRtGameTask( final JavaScriptInterface bridgeToUse, final String gameId )
  {
    this.bridge = bridgeToUse;
    this.gameId = gameId;
  }

  @Override
  public void run()
  {
    ResponseDispatcher.getInstance().deliverResponse(bridge.listenerId, new SKRTGameChosenResponse(gameId));
    bridge.innerClosePopup();

    NavigationService service = ServiceRegistry.getInstance().getService("zenvovex.services.navigation");
    ContextHolder request = new ContextHolder(bridge.context);
    // Going through finishActivity instead of calling finish() directly also pops the top anchor
    // when this activity is of that anchor's class.
    service.finishActivity(request);
  }
}
