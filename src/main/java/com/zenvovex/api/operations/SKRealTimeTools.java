package com.zenvovex.api.operations;

import android.content.Context;
import android.os.SystemClock;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKGetTBLeaderboardResponse;
import com.zenvovex.api.responses.SKRTCreateResponse;
import com.zenvovex.api.responses.SKRTGameChosenResponse;
import com.zenvovex.api.responses.SKRTLobbyResponse;
import com.zenvovex.api.responses.SKRTPayloadResponse;
import com.zenvovex.api.responses.SKRTStartResponse;
import com.zenvovex.api.responses.SKRTStartResponseWrapper;
import com.zenvovex.api.responses.SKStatusResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.GameCreateListener;
import unnamed.GameStartListener;
import unnamed.GameStartRetryListener;
import unnamed.MovePayload;
import unnamed.PayloadSentListener;
import unnamed.QueryListener;
import unnamed.RealTimePayloadListener;
import unnamed.RequestFactory;
import unnamed.RequestQueue;
import unnamed.ResponseListener;

/**
 * Real Time Game methods exposed by the SDK
 */
public final class SKRealTimeTools {

    /**
     * This is an eager singleton. All real time state lives in the fields of this one instance, so
     * only one game is tracked at a time.
     */
    private static final SKRealTimeTools mInstance = new SKRealTimeTools();
    public final int RETRY_LIMIT = 1;
    // LOCKS
    public static Object mStateChangeLock = new Object();
    public String mGameId;
    public boolean mGameReconnect;
    public long gameStartTime;
    public long startSendTime;
    /**
     * This counts payload sends opened. sendPayloads refuses to send once it reaches
     * MAX_CONNECTIONS_NUMBER, and the queued moves then wait for a later call.
     */
    public int numberOfConnectionsOpened = 1;
    public boolean gameQuery = true;
    public int mNumOfTransactionFails = 0;
    public SKListenerInterface<SKRTStartResponse> developerStartGameListener;
    public SKListenerInterface<SKRTPayloadResponse> developerMoveListener;
    public SKListenerInterface<SKStatusResponse> developerTerminateListener;
    SKListenerInterface<SKRTCreateResponse> createGameListener;
    private final long RECONNECT_SLEEP_TIME = 200; // Blocking
    private final int MAX_CONNECTIONS_NUMBER = 5;
    /**
     * Queued moves keyed by their timestamp, so moves sharing a timestamp are grouped. It is only
     * touched while holding mMoveHashTableLock.
     */
    private Map<Long, List<MovePayload>> movesHash = new HashMap<>();
    private Object mMoveHashTableLock = new Object();
    private SKListenerInterface<SKRTPayloadResponse> reconnectListener;
    private SKListenerInterface<SKRTStartResponseWrapper> startListener;
    private SKListenerInterface<SKRTStartResponseWrapper> joinListener;
    private SKListenerInterface<SKRTPayloadResponse> queryListener;

    /**
     * Each internal listener is given this instance, so responses can update the shared game state
     * held here.
     */
    private SKRealTimeTools() {
        createGameListener = new GameCreateListener(this);
        reconnectListener = new RealTimePayloadListener(this);
        startListener = new GameStartRetryListener(this);
        joinListener = new GameStartListener(this);
        queryListener = new QueryListener(this);
    }

    /**
     * Estimates the game start time from the round trip of the start request
     *
     * @param processingTime processing time to exclude from the round trip
     * @return game start time in elapsed realtime milliseconds
     */
    public final long calculateGameStartTime(int processingTime) {

        // Half of the round trip, net of server processing, is taken as the one-way delay. For
        // example, sent at 10000 ms with the reply at 10600 ms and 200 ms processing gives an RTT
        // of 400, a half of 200 and a start time of 10400.
        long onResponse = SystemClock.elapsedRealtime();

        long totalRTT = (onResponse - startSendTime - processingTime);

        long oneWayDelay = totalRTT / 2;

        return onResponse - oneWayDelay;
    }

    // Singleton access method
    static SKRealTimeTools getInstance() {
        return mInstance;
    }

    /**
     * Sends every queued move in one request. It does nothing while the connection cap is reached
     * or nothing is queued.
     */
    public final void sendPayloads() {

        if (numberOfConnectionsOpened >= MAX_CONNECTIONS_NUMBER)
            return;

        Map<Long, List<MovePayload>> movesHashLocal;

            // The queue is copied and cleared under the lock, so moves added meanwhile go into the
            // next batch and no move is sent twice.
            synchronized (mMoveHashTableLock) {
                if (movesHash.isEmpty()) {
                    return;
                }

                movesHashLocal = new HashMap<>(movesHash);
                movesHash.clear();
            }

            if (movesHashLocal.size() == 0)
                return;

            // Listeners of all batched moves in iteration order, handed together to
            // PayloadSentListener.
            List<SKListenerInterface<SKStatusResponse>> moveListeners = new ArrayList<>();
            Map<Long, List<String>> transactions = new HashMap<>();

            // Builds, per timestamp, the list of encoded payload strings sent with the request.
            for (Long transactionId : movesHashLocal.keySet()) {
                if (!transactions.containsKey(transactionId))
                    transactions.put(transactionId, new ArrayList<String>());

                for (MovePayload move : movesHashLocal.get(transactionId)) {
                    transactions.get(transactionId).add(move.getPayload());
                    moveListeners.add(move.getListener());
                }
            }

            // Counted before the request is queued, so a concurrent call sees the connection as
            // open.
            numberOfConnectionsOpened++;
            PayloadSentListener payloadSentListener = new PayloadSentListener(this, moveListeners);

            ApiRequest req = RequestFactory.submitRealTimeMove(mGameId, transactions,
                    new ResponseListener(SKRTPayloadResponse.class, payloadSentListener));
            RequestQueue.getInstance().send(req);
    }

    /**
     * Does nothing once stopQuery has cleared gameQuery.
     */
    public final void sendQuery() {
        synchronized (mStateChangeLock) {
            if (!gameQuery)
                return;
        }

        ApiRequest req = RequestFactory.queryRealTimeGame(mGameId,
                new ResponseListener(SKRTPayloadResponse.class, queryListener));

        RequestQueue.getInstance().send(req);
    }

    public final void sendReconnectRequest() {
        ApiRequest req = RequestFactory.reconnectRealTimeGame(mGameId,
                new ResponseListener(SKRTPayloadResponse.class, reconnectListener));

        RequestQueue.getInstance().send(req);
    }

    public final void sendStartRequest() {

        ApiRequest req = RequestFactory.startRealTimeGame(mGameId, new ResponseListener(SKRTStartResponseWrapper.class, startListener));

        RequestQueue.getInstance().send(req);
    }

    private void sendTerminateRequest() {
        ApiRequest req = RequestFactory.terminateRealTimeGame(mGameId, new ResponseListener(SKStatusResponse.class, developerTerminateListener));

        RequestQueue.getInstance().send(req);
    }

    public final void stopQuery() {
        synchronized (mStateChangeLock) {
            gameQuery = false;
        }
    }

    /**
     * If terminatePendingGame has cleared mGameReconnect, the game is terminated instead of
     * reconnected. Otherwise this blocks the calling thread for 200 ms before reconnecting. An
     * interrupt is only printed and the reconnect still follows.
     */
    public final void tryToReconnect() {

        synchronized (mStateChangeLock) {
            if (!mGameReconnect) {
                sendTerminateRequest();
                return;
            }
        }

        try {
            Thread.sleep(RECONNECT_SLEEP_TIME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        sendReconnectRequest();
    }
    ///////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////// API METHODS ////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////

    /************ CLAIM ACTIONS *************
     ****************************************/
    public void claim(eRTPlayerClaim event, SKListenerInterface<SKRTPayloadResponse> listener) {
        // Claiming stops querying first. After that, sendPayload also drops new moves.
        stopQuery();

        ApiRequest req = RequestFactory.claimRealTimeReward(mGameId, event.getCode(),
                new ResponseListener(SKRTPayloadResponse.class, listener));

        RequestQueue.getInstance().send(req);
    }

    /**
     * Creates an instance of a new real time game for opponent matchmaking.
     *
     * @param fee                   entry fee for the game
     * @param gameDescription       description of the game
     * @param gameSettings          settings of the game
     * @param startGameListener     listener for failure and success events of the game start
     * @param opponentMovesListener listener for the opponent's moves
     */
    public void createGame(int fee,
                           String gameDescription,
                           String gameSettings,
                           SKListenerInterface<SKRTStartResponse> startGameListener,
                           SKListenerInterface<SKRTPayloadResponse> opponentMovesListener) {

        // mGameId and startSendTime are not set here, unlike joinGame.
        developerStartGameListener = startGameListener;
        developerMoveListener = opponentMovesListener;

        // Allows reconnecting until terminatePendingGame clears it. The failure count restarts for
        // the new game.
        synchronized (mStateChangeLock) {
            mGameReconnect = true;
        }
        mNumOfTransactionFails = 0;

        ApiRequest req = RequestFactory.newRealTimeGame(fee, gameDescription, gameSettings, new ResponseListener(SKRTCreateResponse.class, createGameListener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Reports to the backend that a real time practice has ended.
     *
     * @param outcome   outcome of the practice
     * @param listener  listener the listener for the request results
     */
    public void endPractice(eRTPlayerState outcome, SKListenerInterface<SKStatusResponse> listener) {
        ApiRequest req = RequestFactory.reportRealTimePracticeEnd(outcome, new ResponseListener(SKStatusResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Gets the Real Time games lobby.
     *
     * @param offset   offset of the results
     * @param limit    limit the amount of results in the response
     * @param listener the listener for the request results
     */
    public void getGamesLobby(int offset, int limit, SKListenerInterface<SKRTLobbyResponse> listener) {
        ApiRequest req = RequestFactory.getRealTimeLobby(offset, limit, new ResponseListener<>(SKRTLobbyResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Gets the Real Time leaderboard.
     *
     * @param offset   offset of the results
     * @param limit    limit the amount of results in the response
     * @param listener the listener for the request results
     */
    public void getLeaderBoard(int offset, int limit, SKListenerInterface<SKGetTBLeaderboardResponse> listener) {
        ApiRequest req = RequestFactory.getRealTimeLeaderboard(offset, limit, new ResponseListener<>(SKGetTBLeaderboardResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Gets time in milliseconds since the game started
     */
    public long getTimeStampFromGameStart(){
        // gameStartTime defaults to 0, so until it is set this returns the time since boot.
        return SystemClock.elapsedRealtime() - gameStartTime;
    }
    /**
     * Joins an existing real time game which is pending for opponent matchmaking.
     *
     * @param gameId                id of the game to join
     * @param startGameListener     listener for failure and success events of the game start
     * @param opponentMovesListener listener for the opponent's moves
     */
    public void joinGame(String gameId,
                         SKListenerInterface<SKRTStartResponse> startGameListener,
                         SKListenerInterface<SKRTPayloadResponse> opponentMovesListener) {
        // A null id is rejected before any state changes, so a game already in progress keeps its
        // id and listeners.
        if (gameId == null) {
            if (startGameListener != null)
                startGameListener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
            return;
        }

        // Recorded before the join is sent, so calculateGameStartTime measures this request's
        // round trip.
        startSendTime = SystemClock.elapsedRealtime();

        mGameId = gameId;
        developerStartGameListener = startGameListener;
        developerMoveListener = opponentMovesListener;

        ApiRequest req = RequestFactory.joinRealTimeGame(gameId, new ResponseListener(SKRTStartResponseWrapper.class, joinListener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Asynchronously sends a Real Time game payload with timestamp.
     * The method queues the payloads locally and sends the queued ones together.
     *
     * @param payload    game payload
     * @param timeStamp  milliseconds since the game started; the current time is used if not positive
     * @param listener   the request results listener
     */

    public void sendPayload(String payload, long timeStamp, SKListenerInterface<SKStatusResponse> listener) {
        // After stopQuery, moves are dropped without calling their listener.
        synchronized (mStateChangeLock) {
            if (!gameQuery)
                return;
        }
        /**
         * Adds move to the moves hash for sending
         */
        if (timeStamp <= 0)
            timeStamp = SystemClock.elapsedRealtime() - gameStartTime;

        // Two moves with the same timestamp land in one list and are sent under one transaction
        // key.
        synchronized (mMoveHashTableLock) {
            if (!movesHash.containsKey(timeStamp)) {
                List<MovePayload> transactionArray = new ArrayList<>();
                movesHash.put(timeStamp, transactionArray);
            }

            // The payload is URL-encoded before queueing, so the request carries encoded strings.
            payload = URLEncoder.encode(payload);
            movesHash.get(timeStamp).add(new MovePayload(payload, listener));
        }

        //check if we can send payloads directly
        sendPayloads();
    }

    /**
     * Presents Real Time games Lobby screens inside the developer's application view.
     */
    public void showGamesLobby(Context context, SKListenerInterface<SKRTGameChosenResponse> listener) {
        // The lobby opens only when checkIfOnlineAndNotify returns true. The listener receives the
        // chosen game.
        if (SKUIManager.getInstance().checkIfOnlineAndNotify(context, listener))
            SKUIManager.getInstance().navigateToRootScreen(context, "rtgame/lobby", listener);
    }

    /**
     * Presents Real Time games LeaderBoard screen inside the developer's application view.
     */
    public void showLeaderBoard(Context context) {
        // No listener is passed, so nothing is reported back from this screen.
        if (SKUIManager.getInstance().checkIfOnlineAndNotify(context, null))
            SKUIManager.getInstance().navigateToRootScreen(context, "rtgame/leaderboard", null);
    }

    /**
     * Signals the backend that we are about to start a practice for Real Time game
     *
     * @param listener  listener the listener for the request results
     */
    public void startPractice(SKListenerInterface<SKStatusResponse> listener) {
        ApiRequest req = RequestFactory.startRealTimePractice(new ResponseListener(SKStatusResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Stops reconnecting to the pending game so that it gets terminated; reports an error if there is none.
     *
     * @param listener the request results listener
     */
    public void terminatePendingGame(SKListenerInterface<SKStatusResponse> listener) {
        // The listener is stored even when the call fails, and sendTerminateRequest later reports
        // to it.
        developerTerminateListener = listener;
        synchronized (mStateChangeLock) {
            if (!mGameReconnect) {
                if (developerTerminateListener != null)
                    developerTerminateListener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));
                return;
            }
            // Only the flag is cleared here. The terminate request is sent the next time
            // tryToReconnect runs.
            mGameReconnect = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////// ENUMERATORS  ////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    public enum eRTPlayerState {
        /**
         * The codes are exchanged with the backend. forValue returns null for a code not listed.
         */
        CREATED(101),
        JOINED(102),
        TERMINATED(103),

        PLAYING(111),

        OPPONENT_CLAIMED_WIN(117),
        OPPONENT_CLAIMED_TIE(118),
        OPPONENT_CLAIMED_LOSE(119),

        GAME_WON(121),
        GAME_TIED(122),
        GAME_LOST(123),

        GAME_ERROR(999);

        private static final Map<Integer, eRTPlayerState> typesByValue = new HashMap<>();

        static {
            for (eRTPlayerState type : eRTPlayerState.values()) {
                typesByValue.put(type.code, type);
            }
        }

        private int code;

        eRTPlayerState(int code) {
            this.code = code;
        }

        public static eRTPlayerState forValue(int value) {
            return typesByValue.get(value);
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * The codes are sent by claim. forValue returns null for a code not listed.
     */
    public enum eRTPlayerClaim {
        CLAIM_WIN(113),
        CLAIM_TIE(114),
        CLAIM_LOSE(115),
        OPPOSE_OPPONENT_CLAIM(116),
        QUIT(104);

        private static final Map<Integer, eRTPlayerClaim> typesByValue = new HashMap<>();

        static {
            for (eRTPlayerClaim type : eRTPlayerClaim.values()) {
                typesByValue.put(type.code, type);
            }
        }

        private int code;

        eRTPlayerClaim(int code) {
            this.code = code;
        }

        public static eRTPlayerClaim forValue(int value) {
            return typesByValue.get(value);
        }

        public int getCode() {
            return this.code;
        }
    }
}
