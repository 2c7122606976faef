package com.zenvovex.api.responses;

import com.zenvovex.api.operations.SKRealTimeTools;

import java.util.List;
import java.util.Map;

/**
 * This response returns the move information made by the opponent in a Real-Time game
 */
public class SKRTPayloadResponse extends SKBase {
    private int player_state;
    /**
     * Keys are timestamps, each mapping to the payloads stored under that key. The map is kept as
     * the same reference and never copied.
     */
    private Map<Long, List<String>> moves;

    /**
     * Constructor for real-time payload response
     *
     * @param playerState Player state
     * @param moves Map of move payloads with corresponding timestamps
     */
    public SKRTPayloadResponse(int playerState, Map<Long, List<String>> moves) {
        this.player_state = playerState;
        this.moves = moves;
    }

    /**
     * Returns Map of move payloads with corresponding timestamps
     *
     * @return Map of move payloads to corresponding timestamps
     */
    public Map<Long, List<String>> getOpponentMoves() {
        // Callers get the internal map, so changes to it are visible through this response.
        return moves;
    }

    /**
     * Returns Player state
     *
     * @return Player state
     */
    public SKRealTimeTools.eRTPlayerState getPlayerState() {
        // Converts the stored int through forValue on each call.
        return SKRealTimeTools.eRTPlayerState.forValue(player_state);
    }


}
