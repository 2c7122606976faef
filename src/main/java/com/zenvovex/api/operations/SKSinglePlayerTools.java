package com.zenvovex.api.operations;

import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKEndTournamentGameResponse;
import com.zenvovex.api.responses.SKGetSPGameLeaderboardResponse;
import com.zenvovex.api.responses.SKGetSPGamesLobbyResponse;
import com.zenvovex.api.responses.SKJoinTournamentResponse;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.api.responses.SKTournamentChosenResponse;

import unnamed.ApiRequest;
import unnamed.RequestFactory;
import unnamed.RequestQueue;
import unnamed.ResponseListener;

/**
 * Single Player Game methods exposed by the SDK
 */
public final class SKSinglePlayerTools {

    /**
     * Eager singleton; it holds no state.
     */
    private static final SKSinglePlayerTools mInstance = new SKSinglePlayerTools();

    private SKSinglePlayerTools() {
    }

    // Singleton access method
    static SKSinglePlayerTools getInstance() {
        return mInstance;
    }

    /************ PRACTICE *************
     **************************************/

    /**
     * Reports to the backend that practice has ended.
     *
     * @param score    score to send to backend
     * @param listener the listener for the request results
     */
    public void endPractice(int score, SKListenerInterface<SKStatusResponse> listener) {
        // The score is sent as given, without range checks.
        ApiRequest req = RequestFactory.reportSinglePlayerPracticeEnd(score,
                new ResponseListener(SKStatusResponse.class, listener));

        RequestQueue.getInstance().send(req);
    }

    /************ SINGLE PLAYER *************
     *******************************************/

    /**
     * Reports to the backend that a tournament game has ended.
     *
     * @param tournamentId       tournament id to update the score
     * @param tournamentGameId   tournamentGame id to end
     * @param score              score to send to backend
     * @param listener           the listener for the request results
     */
    public void endTournamentGame(String tournamentId, String tournamentGameId, int score, SKListenerInterface<SKEndTournamentGameResponse> listener) {
        // Both ids are required. A missing one fails with INVALID_PARAMS_ERROR and nothing is
        // sent.
        if (tournamentGameId == null || tournamentId == null) {
            if (listener != null)
                listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
            return;
        }

        // Sends the score to the tournament
        ApiRequest req = RequestFactory.endSinglePlayerGame(tournamentId, tournamentGameId, score,
                new ResponseListener(SKEndTournamentGameResponse.class, listener));

        RequestQueue.getInstance().send(req);
    }

    /**
     * Gets the Single Player leaderboard.
     *
     * @param offset   offset of the results
     * @param limit    limit the amount of results in the response
     * @param listener the listener for the request results
     */
    public void getLeaderBoard(int offset, int limit, SKListenerInterface<SKGetSPGameLeaderboardResponse> listener) {
        ApiRequest req = RequestFactory.getSinglePlayerLeaderboard(offset, limit,
                new ResponseListener<>(SKGetSPGameLeaderboardResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Gets the Single Player tournaments lobby.
     *
     * @param offset   offset of games in the result
     * @param limit    limit the amount of results in the response
     * @param listener the listener for the request results
     */
    public void getTournamentsLobby(int offset, int limit, SKListenerInterface<SKGetSPGamesLobbyResponse> listener) {
        ApiRequest req = RequestFactory.getSinglePlayerLobby(offset, limit,
                new ResponseListener<>(SKGetSPGamesLobbyResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Join to a tournament game and get tournamentGameId.
     *
     * @param tournamentId       tournamentId to join the game
     * @param listener           listener for failure and success events
     */
    public void joinTournament(String tournamentId, SKListenerInterface<SKJoinTournamentResponse> listener) {
        // Unlike endTournamentGame, tournamentId is not checked for null here.
        ApiRequest req = RequestFactory.joinSinglePlayerTournament(tournamentId,
                new ResponseListener<>(SKJoinTournamentResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Presents Single Player LeaderBoard screen inside the developer's application view.
     */
    public void showLeaderBoard(Context context) {
        // The screen opens only when checkIfOnlineAndNotify returns true. No listener is given, so
        // nothing is reported back.
        if (SKUIManager.getInstance().checkIfOnlineAndNotify(context, null))
            SKUIManager.getInstance().navigateToRootScreen(context, "spgame/leaderboard", null);
    }

    /**
     * Presents Single Player Lobby screens inside the developer's application view.
     */
    public void showTournamentsLobby(Context context, SKListenerInterface<SKTournamentChosenResponse> listener) {
        // The listener is passed both to the online check and to the lobby, which reports the
        // chosen tournament.
        if (SKUIManager.getInstance().checkIfOnlineAndNotify(context, listener))
            SKUIManager.getInstance().navigateToRootScreen(context, "spgame/lobby", listener);
    }

    /**
     * Signals the backend that we are about to start a practice for Single Player game
     *
     * @param listener  listener the listener for the request results
     */
    public void startPractice(SKListenerInterface<SKStatusResponse> listener) {
        // There are no parameters, so the request is always queued.
        ApiRequest req = RequestFactory.startSinglePlayerPractice(new ResponseListener(SKStatusResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

}
