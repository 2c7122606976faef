/*
 * Reports a chosen tournament id to the bridge's listener, closes the popup, then finishes the
 * activity through the navigation service.
 */
package unnamed;

import com.zenvovex.api.responses.SKTournamentChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SelectTournamentTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String tournamentId;
  
  public SelectTournamentTask( final JavaScriptInterface bridgeToUse, final String tournamentId )
  {
    this.bridge = bridgeToUse;
    this.tournamentId = tournamentId;
  }

  @Override
  public void run()
  {
    ResponseDispatcher.getInstance().deliverResponse(bridge.listenerId, new SKTournamentChosenResponse(tournamentId));
    bridge.innerClosePopup();

    NavigationService service = ServiceRegistry.getInstance().getService("zenvovex.services.navigation");
    ContextHolder request = new ContextHolder(bridge.context);
    // The bridge context must be an Activity, since finishActivity casts it before popping the
    // anchor and finishing.
    service.finishActivity(request);
  }
}
