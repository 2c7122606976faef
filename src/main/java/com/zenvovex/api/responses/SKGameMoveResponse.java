package com.zenvovex.api.responses;

import com.zenvovex.api.operations.SKTurnBasedTools;

/**
 * Holds one move of a turn-based game exactly as received.
 */
public final class SKGameMoveResponse extends SKBase {

    private String game_id;
    /**
     * Kept as the raw int and turned into eTBGameState only when read.
     */
    private int game_state;
    private String payload;
    private String chat_line;

    /**
     * Constructor for game move response
     *
     * @param gameId Identification for the current game
     * @param gameState State after current move is executed
     * @param payload Move payload
     * @param chatLine Chat line sent with the move
     */
    public SKGameMoveResponse(String gameId, int gameState, String payload, String chatLine) {
        this.game_id = gameId;
        this.payload = payload;
        this.chat_line = chatLine;
        this.game_state = gameState;
    }

    /**
     * Returns the chat line sent with the move
     *
     * @return Chat line sent with the move
     */
    public String getChatLine() {
        return this.chat_line;
    }

    /**
     * Returns identification for the current game
     *
     * @return Identification for the current game
     */
    public String getGameId() {
        return game_id;
    }

    /**
     * Returns game state of the current game
     *
     * @return Game state of the current game
     */
    public SKTurnBasedTools.eTBGameState getGameState() {
        // Converts the stored int on every call. The result for values that have no matching state
        // depends on forValue.
        return SKTurnBasedTools.eTBGameState.forValue(game_state);
    }

    /**
     * Returns the move payload
     *
     * @return Move payload
     */
    public String getPayload() {
        return payload;
    }
}
