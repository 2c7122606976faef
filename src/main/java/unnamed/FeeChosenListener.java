/*
 * Listener that, once a fee-chosen response arrives, packages the stored opponent id and the fee
 * into a challenge response. It delivers that response through ResponseDispatcher under the
 * interface's listenerId and then navigates back to the "root" anchor; error responses are
 * ignored.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKChallengeOpponentChosenResponse;
import com.zenvovex.api.responses.SKFeeChosenResponse;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class FeeChosenListener implements SKListenerInterface {
    final JavaScriptInterface jsInterface;
    final String opponentId;
    
    public FeeChosenListener(JavaScriptInterface jsInterface, String opponentId) {
        this.jsInterface = jsInterface;
        this.opponentId = opponentId;
    }
    
    public void handleFeeChosen(SKFeeChosenResponse response) {
        int fee = response.getFee();
        
        // Create a new challenge response
        SKChallengeOpponentChosenResponse challengeResponse = new SKChallengeOpponentChosenResponse(opponentId, fee);
        
        // Deliver the response
        ResponseDispatcher dispatcher = ResponseDispatcher.getInstance();
        // The response is keyed by jsInterface.listenerId, the same id the popup runnables pass to
        // OpenPopupCommand.
        dispatcher.deliverResponse(jsInterface.listenerId, challengeResponse);
        
        // Go back to root anchor
        jsInterface.goBackToAnchor("root", "FinishActivity");
    }
    
    @Override
    public void onError(SKStatusResponse response) {
    }
    
    @Override
    public void onResponse(SKBase response) {
        // The cast is unchecked, so any response that is not an SKFeeChosenResponse throws
        // ClassCastException here.
        handleFeeChosen((SKFeeChosenResponse) response);
    }
}
