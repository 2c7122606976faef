package com.zenvovex.api.responses;

/**
 * Only carries the chosen game's id.
 */
public class SKRTGameChosenResponse extends SKBase {

    private String gameId;

    /**
     * Constructor for real-time game chosen response
     *
     * @param gameId Identification for the current game
     */
    public SKRTGameChosenResponse(String gameId) {
        // Stored without a null check.
        this.gameId = gameId;
    }

    /**
     * Returns Identification for the current game
     *
     * @return Identification for the current game
     */
    public String getGameId() {
        return gameId;
    }

}
