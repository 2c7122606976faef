/*
 * Delivers a SUCCESS status response to the bridge's listener, then finishes the current activity
 * through the navigation service; unlike the selection tasks, it closes no popup.
 */
package unnamed;

import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SendStatusTask implements Runnable
{
  final JavaScriptInterface bridge;
  
  public SendStatusTask( final JavaScriptInterface bridgeToUse )
  {
    this.bridge = bridgeToUse;
  }

  @Override
  public void run()
  {
    ResponseDispatcher.getInstance().deliverResponse(bridge.listenerId, new SKStatusResponse(SKStatusResponse.eResponseStatus.SUCCESS));

    NavigationService service = ServiceRegistry.getInstance().getService("zenvovex.services.navigation");
    ContextHolder request = new ContextHolder(bridge.context);
    service.finishActivity(request);
  }
}
