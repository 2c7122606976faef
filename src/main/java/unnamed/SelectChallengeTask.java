/*
 * Reports a chosen challenge id and fee to the bridge's listener and closes the popup. It then
 * finishes the activity through the navigation service, so the top anchor is popped when this
 * activity is of its class.
 */
package unnamed;

import com.zenvovex.api.responses.SKChallengeChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SelectChallengeTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String challengeId;
  /**
   * Here the fee is held as a String, while SelectChallengeOpponentTask takes it as an int.
   */
  final String fee;
  
  public SelectChallengeTask( final JavaScriptInterface bridgeToUse, final String challengeId, final String fee )
  {
    this.bridge = bridgeToUse;
    this.challengeId = challengeId;
    this.fee = fee;
  }

  @Override
  public void run()
  {
    ResponseDispatcher.getInstance().deliverResponse(bridge.listenerId, new SKChallengeChosenResponse(challengeId, fee));
    bridge.innerClosePopup();

    NavigationService service = ServiceRegistry.getInstance().getService("zenvovex.services.navigation");
    ContextHolder request = new ContextHolder(bridge.context);
    service.finishActivity(request);
  }
}
