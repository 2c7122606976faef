package com.zenvovex.api.responses;

/**
 * This response returns the information about the chosen game.
 */
public final class SKTurnbasedGameChosenResponse extends SKBase {

    /**
     * Only carries the chosen game's id.
     */
    private String gameId;

    /**
     * @param gameId The id of the game chosen.
     */
    public SKTurnbasedGameChosenResponse(String gameId) {
        // Stored without a null check.
        this.gameId = gameId;
    }

    /**
     * Returns the id of the game chosen
     *
     * @return The id of the game chosen
     */
    public String getGameId() {
        return gameId;
    }
}
