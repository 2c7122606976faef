/*
 * Delivers the chosen opponent id and fee to the listener registered under the bridge's listener
 * id, then closes the popup. Unlike the challenge, game and tournament tasks, it leaves the
 * activity and the navigation stack untouched.
 */
package unnamed;

import com.zenvovex.api.responses.SKChallengeOpponentChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SelectChallengeOpponentTask implements Runnable
{
  final JavaScriptInterface bridge;
  final int fee;
  final String opponentId;
  
  public SelectChallengeOpponentTask( final JavaScriptInterface bridgeToUse, final String opponentId, final int fee )
  {
    this.bridge = bridgeToUse;
    this.fee = fee;
    this.opponentId = opponentId;
  }

  @Override
  public void run()
  {
    ResponseDispatcher.getInstance().deliverResponse(bridge.listenerId, new SKChallengeOpponentChosenResponse(opponentId, fee));
    bridge.innerClosePopup();
  }
}
