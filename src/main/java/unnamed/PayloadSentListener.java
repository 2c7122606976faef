/*
 * Handles the reply to real-time payloads sent by the shared tools. It notifies the developer's
 * move listener and each listener in the list given at construction. Both outcomes decrement
 * numberOfConnectionsOpened, but only a success calls sendPayloads to keep sending.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKRTPayloadResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.List;

public class PayloadSentListener implements SKListenerInterface {
    final SKRealTimeTools tools;
    final List<SKListenerInterface<SKStatusResponse>> listeners;

    public PayloadSentListener(SKRealTimeTools tools, List<SKListenerInterface<SKStatusResponse>> list) {
        super();
        this.tools = tools;
        this.listeners = list;
    }

    public void onPayloadSent(SKRTPayloadResponse response) {
        // A reply goes to the move listener unless it is in the PLAYING state with no opponent
        // moves. For example, a PLAYING reply with two opponent moves is forwarded, and so is a
        // reply in any other state.
        if ((response.getPlayerState() != SKRealTimeTools.eRTPlayerState.PLAYING || response.getOpponentMoves().size() > 0) &&
                tools.developerMoveListener != null){
            tools.developerMoveListener.onResponse(response);
        }
        for (SKListenerInterface<SKStatusResponse> listenerInterface : listeners) {
            // Every listener gets its own new SUCCESS status, not the payload reply.
            listenerInterface.onResponse(new SKStatusResponse(SKStatusResponse.eResponseStatus.SUCCESS));
        }
        tools.numberOfConnectionsOpened--;
        tools.sendPayloads();
    }

    @Override
    public void onError(SKStatusResponse response) {
        for (SKListenerInterface<SKStatusResponse> listenerInterface : listeners) {
            listenerInterface.onError(response);
        }
        tools.numberOfConnectionsOpened--;

    }

    @Override
    public void onResponse(SKBase response) {
        onPayloadSent((SKRTPayloadResponse) response);
        
    }
}
