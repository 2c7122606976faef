/*
 * Handles the reply to a real-time game creation request for a shared SKRealTimeTools instance. A
 * successful reply stores the new game id on the tools and only then calls tryToReconnect. A
 * failure goes to the developer's start-game listener and, separately, as TERMINATE_GAME_FAILED to
 * the terminate listener, each only when that listener is set.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKRTCreateResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class GameCreateListener implements SKListenerInterface {
    final SKRealTimeTools tools;

    public GameCreateListener(SKRealTimeTools tools) {
        super();
        this.tools = tools;
    }

    public void onGameCreated(SKRTCreateResponse response) {
        tools.mGameId = response.getGameId();
        tools.tryToReconnect();

    }

    @Override
    public void onError(SKStatusResponse response) {
        if (tools.developerStartGameListener != null){
            tools.developerStartGameListener.onError(response);
        }
        if (tools.developerTerminateListener != null){
            tools.developerTerminateListener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));
        }

    }

    @Override
    public void onResponse(SKBase response) {
        // The cast assumes the reply was deserialized as SKRTCreateResponse; any other type throws
        // ClassCastException here.
        onGameCreated((SKRTCreateResponse) response);
        
    }
}
