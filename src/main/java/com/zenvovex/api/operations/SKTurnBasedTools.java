package com.zenvovex.api.operations;

import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKGameMoveResponse;
import com.zenvovex.api.responses.SKGameStartedResponse;
import com.zenvovex.api.responses.SKGetTBGamesLobbyResponse;
import com.zenvovex.api.responses.SKGetTBLeaderboardResponse;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.api.responses.SKTurnbasedGameChosenResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.RequestFactory;
import unnamed.RequestQueue;
import unnamed.ResponseListener;
import unnamed.TurnBasedStartListener;

/**
 * Turn Based Game methods exposed by the SDK
 */
public final class SKTurnBasedTools {

    /************ CORE PROPERTIES *************
     **************************************/
    // Singleton instance
    private static final SKTurnBasedTools mInstance = new SKTurnBasedTools();
    /**
     * Guards mGameReconnect, which terminatePendingGame and the create listener both change.
     */
    public static Object mStateChangeLock = new Object();
    /**
     * True from createGame until terminatePendingGame clears it. joinGame does not set it.
     */
    public boolean mGameReconnect = false;
    public SKListenerInterface<SKStatusResponse> mDeveloperTerminateListener;

    private SKTurnBasedTools() {
    }

    // Singleton access method
    static SKTurnBasedTools getInstance() {
        return mInstance;
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////// API METHODS ////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Creates an instance of a new game for opponent matchmaking.
     *
     * @param fee             entry fee for the game
     * @param gameDescription description of the game
     * @param gameSettings    settings of the game
     * @param listener        listener for failure and success events
     */
    public void createGame(int fee, String gameDescription, String gameSettings, SKListenerInterface<SKGameStartedResponse> listener) {

        // The wrapper gets this instance and the caller's listener, so the create response can act
        // on mGameReconnect and mDeveloperTerminateListener.
        TurnBasedStartListener createListener = new TurnBasedStartListener(this, listener);
        // Set before the request is queued, so a terminate call made while creation is pending
        // succeeds.
        synchronized (mStateChangeLock) {
            mGameReconnect = true;
        }

        ApiRequest req = RequestFactory.newTurnBasedGame(fee, gameDescription, gameSettings, new ResponseListener(SKGameStartedResponse.class, createListener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Reports to the backend that a turn based practice has ended.
     *
     * @param outcome outcome of the practice
     * @param listener the listener for the request results
     */
    public void endPractice(eTBGameState outcome, SKListenerInterface<SKStatusResponse> listener) {
        ApiRequest req = RequestFactory.reportTurnBasedPracticeEnd(outcome,
                new ResponseListener(SKStatusResponse.class, listener));

        RequestQueue.getInstance().send(req);
    }

    /**
     * Gets the turn based games lobby.
     *
     * @param offset   offset of the results
     * @param limit    limit the amount of results in the response
     * @param listener the listener for the request results
     */
    public void getGamesLobby(int offset, int limit, SKListenerInterface<SKGetTBGamesLobbyResponse> listener) {
        ApiRequest req = RequestFactory.getTurnBasedLobby(offset, limit,
                new ResponseListener<>(SKGetTBGamesLobbyResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Gets the turn based leaderboard.
     *
     * @param offset   offset of the results
     * @param limit    limit the amount of results in the response
     * @param listener the listener for the request results
     */
    public void getLeaderBoard(int offset, int limit, SKListenerInterface<SKGetTBLeaderboardResponse> listener) {
        ApiRequest req = RequestFactory.getTurnBasedLeaderboard(offset, limit,
                new ResponseListener<>(SKGetTBLeaderboardResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Joins a turn based game.
     *
     * @param gameId         id of the game to join
     * @param listener       listener for failure and success events
     */
    public void joinGame(String gameId, SKListenerInterface<SKGameStartedResponse> listener) {
        // A null id fails with INVALID_PARAMS_ERROR and nothing is sent. A null listener just gets
        // no error.
        if (gameId == null) {
            if (listener != null)
                listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
            return;
        }

        ApiRequest req = RequestFactory.joinTurnBasedGame(gameId, new ResponseListener(SKGameStartedResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Submits the move to the game server with the type of move, the payload and an optional chat line.
     *
     * @param gameId         id of the game where the move was made
     * @param event          event that triggered the move
     * @param payload        game payload
     * @param chatline       a string for an optional chat line
     * @param listener       listener for failure and success events
     */
    public void makeMove(String gameId, eTBGameEvent event, String payload, String chatline, SKListenerInterface<SKGameMoveResponse> listener) {
        // Only gameId is checked. The payload and chat line may be null.
        if (gameId == null) {
            if (listener != null)
                listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
            return;
        }

        // The payload is passed as given, without the URL encoding that real time moves get.
        ApiRequest req = RequestFactory.submitTurnBasedMove(gameId, payload, event, chatline, new ResponseListener(SKGameMoveResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Requests a rematch for a turn based game.
     *
     * @param gameId         id of the game to rematch
     * @param listener       listener for failure and success events
     */
    public void requestRematch(String gameId, SKListenerInterface<SKGameStartedResponse> listener) {
        // Same null-id guard as joinGame.
        if (gameId == null) {
            if (listener != null)
                listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
            return;
        }

        ApiRequest req = RequestFactory.rematchTurnBasedGame(gameId, new ResponseListener(SKGameStartedResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Presents turn based games Lobby screens inside the developer's application view.
     */
    public void showGamesLobby(Context context, SKListenerInterface<SKTurnbasedGameChosenResponse> listener) {
        // The lobby opens only when checkIfOnlineAndNotify returns true. The listener receives the
        // chosen game.
        if (SKUIManager.getInstance().checkIfOnlineAndNotify(context, listener))
            SKUIManager.getInstance().navigateToRootScreen(context, "tbgame/lobby", listener);
    }

    /**
     * Presents turn based games LeaderBoard screen inside the developer's application view.
     */
    public void showLeaderBoard(Context context) {
        // No listener is passed, so nothing is reported back from this screen.
        if (SKUIManager.getInstance().checkIfOnlineAndNotify(context, null))
            SKUIManager.getInstance().navigateToRootScreen(context, "tbgame/leaderboard", null);
    }

    /**
     * Signals the backend that we are about to start a practice for turn based game
     *
     * @param listener  listener the listener for the request results
     */
    public void startPractice(SKListenerInterface<SKStatusResponse> listener) {
        // There are no parameters, so the request is always queued.
        ApiRequest req = RequestFactory.startTurnBasedPractice(new ResponseListener(SKStatusResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Stops the pending game from reconnecting; reports an error if there is none.
     *
     * @param listener the request results listener
     */
    public void terminatePendingGame(SKListenerInterface<SKStatusResponse> listener) {
        // The listener is stored before the check, so it is kept even when the call reports
        // TERMINATE_GAME_FAILED.
        mDeveloperTerminateListener = listener;
        synchronized (mStateChangeLock) {
            if (!mGameReconnect) {
                if (mDeveloperTerminateListener != null)
                    mDeveloperTerminateListener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));
                return;
            }
            // Only the flag is cleared here. Any termination request is left to code reading it.
            mGameReconnect = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////// ENUMERATORS  ////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    public enum eTBGameState {
        /**
         * The codes are exchanged with the backend and are not contiguous.
         */
        GAME_STATE_IN_PROGRESS(5),
        GAME_ERROR(13),
        GAME_STATE_ARE_YOU_HERE(50),
        GAME_STATE_WON(51),
        GAME_STATE_LOST(52),
        GAME_STATE_TIED(53);

        private static final Map<Integer, eTBGameState> typesByValue = new HashMap<>();

        static {
            for (eTBGameState type : eTBGameState.values()) {
                typesByValue.put(type.code, type);
            }
        }

        private int code;

        eTBGameState(int code) {
            this.code = code;
        }

        /**
         * Maps a backend code to a state. For example, 9 gives GAME_STATE_IN_PROGRESS, 13 stays
         * GAME_ERROR, and 16 or any other unlisted code gives null.
         */
        public static eTBGameState forValue(int value) {
            // Codes 6-15 other than GAME_ERROR all count as in progress
            if (value >=6 && value <= 15 && value != GAME_ERROR.getCode()) {
                value = GAME_STATE_IN_PROGRESS.getCode();
            }

            return typesByValue.get(value);
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * The codes are sent with makeMove. There is no reverse lookup, so this enum is only sent,
     * never parsed.
     */
    public enum eTBGameEvent {
        GAME_EVENT_READY_TO_PLAY(1),
        GAME_EVENT_MAKING_MOVE(3),
        GAME_EVENT_CLAIM_WIN(4),
        GAME_EVENT_CLAIM_LOSE(5),
        GAME_EVENT_QUIT_GAME(6),
        GAME_EVENT_CLAIM_TIE(7),
        GAME_EVENT_STILL_HERE(9);

        private int code;

        eTBGameEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
