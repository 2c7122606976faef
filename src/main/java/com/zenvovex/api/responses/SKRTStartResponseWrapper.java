package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKRTGame;

/**
 * This response holds information about the started game
 */
public class SKRTStartResponseWrapper extends SKBase {
    /**
     * The game is kept unwrapped so getWrappedResponse can build a fresh response from it.
     */
    private SKRTGame game;
    private int processing_time;

    /**
     * Constructor for real-time game started response
     * @param game The game object that was created on server side
     * @param processingTime The processing time for android
     */
    public SKRTStartResponseWrapper(SKRTGame game, int processingTime) {
        this.game = game;
        this.processing_time = processingTime;
    }

    /**
     * Returns Wrapped response object
     *
     * @return Wrapped response object
     */
    public SKRTStartResponse getWrappedResponse() {
        // Creates a new SKRTStartResponse on every call, so repeated calls return separate
        // objects.
        return new SKRTStartResponse(this.game);
    }

    /**
     * Returns Processing time for Android
     *
     * @return Processing time for Android
     */
    public int getProcessingTime() {
        return this.processing_time;
    }

}
