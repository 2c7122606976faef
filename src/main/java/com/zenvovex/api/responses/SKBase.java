package com.zenvovex.api.responses;

/**
 * Base of every response. The type is filled from the server reply and stays null for responses
 * built locally.
 */
public class SKBase {

    /**
     * No setter or constructor here sets it, so only a server reply fills it.
     */
    private String type;

    /**
     * Returns the response type sent by the server
     *
     * @return The response type sent by the server
     */
    public String getType() {
        return type;
    }
}
