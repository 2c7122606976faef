/*
 * Handles the reply to starting or reconnecting a turn-based game and branches on whether the
 * reply carries a guest. With a guest, the reply is forwarded to the caller's listener. Without
 * one, outside a reconnect, the game is ended: the terminate listener gets SUCCESS, the caller
 * gets GAME_TERMINATED and a terminate request is sent. During a reconnect the game is queried
 * again, with this object as the listener.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKTurnBasedTools;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKGameStartedResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class TurnBasedStartListener implements SKListenerInterface {
    final SKTurnBasedTools tools;
    final SKListenerInterface listener;

    public TurnBasedStartListener(SKTurnBasedTools tools,
                                  SKListenerInterface listener) {
        super();
        this.tools = tools;
        this.listener = listener;
    }

    public void onGameStarted(SKGameStartedResponse response) {
        ResponseListener<SKGameStartedResponse> responseListener;

        if (response.getGuest() != null) {
            synchronized (SKTurnBasedTools.mStateChangeLock) {
                // Outside a reconnect, a reply with a guest sends TERMINATE_GAME_FAILED to the
                // terminate listener. The reconnect flag is cleared either way under the shared
                // lock.
                if (!tools.mGameReconnect && tools.mDeveloperTerminateListener != null) {
                    tools.mDeveloperTerminateListener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));
                }
                tools.mGameReconnect = false;
            }
            if (listener != null) {
                listener.onResponse(response);
            }
        } else {
            synchronized (SKTurnBasedTools.mStateChangeLock) {
                if (!tools.mGameReconnect) {
                    if (tools.mDeveloperTerminateListener != null) {
                        tools.mDeveloperTerminateListener.onResponse(new SKStatusResponse(SKStatusResponse.eResponseStatus.SUCCESS));
                    }
                    if (listener != null) {
                        listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.GAME_TERMINATED));
                    }
                    // The terminate request is sent with a null listener while the lock is still
                    // held, and the return skips the reconnect below.
                    ApiRequest request = RequestFactory.terminateTurnBasedGame(response.getGameId(), null);
                    RequestQueue.getInstance().send(request);
                    return;
                }
            }


            // Using this object as the listener feeds the reconnect reply back into onGameStarted.
            // mGameReconnect stays true until a reply has a guest, so each reply without a guest
            // sends another reconnect request.
            responseListener = new ResponseListener<SKGameStartedResponse>(SKGameStartedResponse.class, this);
            ApiRequest request = RequestFactory.reconnectTurnBasedGame(response.getGameId(), responseListener);
            RequestQueue.getInstance().send(request);
        }

    }

    @Override
    public void onError(SKStatusResponse response) {
        if (listener != null){
            listener.onError(response);
        }

    }

    @Override
    public void onResponse(SKBase response) {
        onGameStarted((SKGameStartedResponse) response);
        
    }
}
