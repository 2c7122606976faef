/*
 * Drives the polling query loop for a real-time game. Each successful reply sends the next query
 * and is passed to the move listener. Errors are retried up to tools.RETRY_LIMIT consecutive times
 * before the loop stops.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKRTPayloadResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class QueryListener implements SKListenerInterface {
    final SKRealTimeTools tools;

    public QueryListener(SKRealTimeTools tools) {
        super();
        this.tools = tools;
    }

    public void onQueryPayload(SKRTPayloadResponse response) {
        // Replies that arrive after gameQuery has been set to false are dropped, so no further
        // query is sent and the loop ends.
        synchronized (SKRealTimeTools.mStateChangeLock) {
            if (!tools.gameQuery)
                return;
        }

        // A good reply resets the consecutive failure count, and the next query goes out before
        // the move listener runs.
        tools.mNumOfTransactionFails = 0;
        tools.sendQuery();

        if ((response.getPlayerState() != SKRealTimeTools.eRTPlayerState.PLAYING || response.getOpponentMoves().size() > 0) &&
                tools.developerMoveListener != null){
            tools.developerMoveListener.onResponse(response);
        }

    }

    @Override
    public void onError(SKStatusResponse response) {
        // With a limit of 3, the first three errors in a row raise the count to 3 and each resends
        // the query. The fourth stops the loop and reports that error to the move listener.
        if (tools.mNumOfTransactionFails >= tools.RETRY_LIMIT){
            tools.stopQuery();
            if (tools.developerMoveListener != null){
                tools.developerMoveListener.onError(response);
            }
        }
        else{
            tools.mNumOfTransactionFails++;
            tools.sendQuery();
        }
    }

    @Override
    public void onResponse(SKBase response) {
        onQueryPayload((SKRTPayloadResponse) response);
        
    }
}
