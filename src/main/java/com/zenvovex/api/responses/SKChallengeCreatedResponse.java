package com.zenvovex.api.responses;

/**
 * This response returns the id of the challenge created.
 */
public final class SKChallengeCreatedResponse extends SKBase {

    /**
     * No setter or constructor sets this. It stays null unless filled from the server reply.
     */
    private String challenge_id;

    /**
     * Returns the id of the challenge created
     *
     * @return The id of the challenge created
     */
    public String getChallengeId() {
        return challenge_id;
    }
}
