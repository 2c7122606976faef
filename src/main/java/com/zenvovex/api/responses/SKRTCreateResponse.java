package com.zenvovex.api.responses;

/**
 * This response returns the id of the real-time game created.
 */
public class SKRTCreateResponse extends SKBase {

    /**
     * This class is not final, unlike most responses here, so it can be extended.
     */
    private String game_id;

    /**
     * Returns Identification for the game created
     *
     * @return Identification for the game created
     */
    public String getGameId() {
        return game_id;
    }
}
