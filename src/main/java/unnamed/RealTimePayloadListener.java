/*
 * Handles payload replies while a real-time game is being joined and picks the next step from the
 * player's state. TERMINATED is reported to the start-game listener as GAME_TERMINATED, JOINED
 * leads to the start request, and any other state calls tryToReconnect. An error goes to the
 * start-game listener and, as TERMINATE_GAME_FAILED, to the terminate listener.
 */
package unnamed;

import android.os.SystemClock;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKRTPayloadResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class RealTimePayloadListener implements SKListenerInterface {
    final SKRealTimeTools tools;

    public RealTimePayloadListener(SKRealTimeTools tools) {
        super();
        this.tools = tools;
    }

    public void onPayload(SKRTPayloadResponse response) {
        if (response.getPlayerState() == SKRealTimeTools.eRTPlayerState.TERMINATED ){
            if (tools.developerStartGameListener != null){
                tools.developerStartGameListener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.GAME_TERMINATED));
            }
        }
        else{
            if (response.getPlayerState() == SKRealTimeTools.eRTPlayerState.JOINED) {
                synchronized (SKRealTimeTools.mStateChangeLock) {
                    // A join that is not a reconnect tells the terminate listener that termination
                    // failed; a reconnect flagged by GameStartRetryListener skips that report. The
                    // flag is cleared either way, inside the shared lock, so the check and the
                    // reset happen together.
                    if (!tools.mGameReconnect && tools.developerTerminateListener != null) {
                        tools.developerTerminateListener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));
                    }
                    tools.mGameReconnect = false;
                }
                // The elapsedRealtime clock keeps counting during device sleep and is unaffected
                // by wall-clock changes. The time is taken just before the start request is sent.
                tools.startSendTime =  SystemClock.elapsedRealtime();
                tools.sendStartRequest();
            }
            else {
                tools.tryToReconnect();
            }
        }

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
        onPayload((SKRTPayloadResponse) response);
        
    }
}
