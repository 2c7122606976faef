/*
 * Handles the reply to a real-time start request. It records the game start time on the shared
 * tools, hands the wrapped reply to the developer's start-game listener when one is set, and opens
 * the query loop. An error goes only to the start-game listener.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKRTStartResponseWrapper;
import com.zenvovex.api.responses.SKStatusResponse;

public class GameStartListener implements SKListenerInterface {
    final SKRealTimeTools tools;
    public GameStartListener(SKRealTimeTools tools) {
        super();
        this.tools = tools;
    }

    public void onGameStarted(SKRTStartResponseWrapper wrapper) {
        tools.gameStartTime = tools.calculateGameStartTime(wrapper.getProcessingTime());
        if (tools.developerStartGameListener != null){
            tools.developerStartGameListener.onResponse(wrapper.getWrappedResponse());
        }
        // gameQuery has to be true before sendQuery, because QueryListener drops every query reply
        // while the flag is false.
        tools.gameQuery = true;
        tools.sendQuery();


    }

    @Override
    public void onError(SKStatusResponse response) {
        if (tools.developerStartGameListener != null){
            tools.developerStartGameListener.onError(response);
        }

    }

    @Override
    public void onResponse(SKBase response) {
        onGameStarted((SKRTStartResponseWrapper) response);
        
    }
}
