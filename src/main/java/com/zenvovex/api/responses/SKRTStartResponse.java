package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKRTGame;

/**
 * This response holds the real-time game that has started.
 */
public class SKRTStartResponse extends SKBase {

    private SKRTGame game;

    /**
     * @param game The game object that was created on server side
     */
    public SKRTStartResponse(SKRTGame game) {
        // Keeps the given game object itself. The response is built locally, so the inherited type
        // stays null.
        this.game = game;
    }

    /**
     * Returns the game that has started
     *
     * @return The game that has started
     */
    public SKRTGame getGame() {
        return game;
    }
}
