package com.zenvovex.api.responses;

/**
 * This response returns the opponent chosen for a challenge and the fee chosen for it.
 */
public final class SKChallengeOpponentChosenResponse extends SKBase {

    private String opponentId;
    /**
     * This is an int, unlike the String fee of SKChallengeChosenResponse.
     */
    private int fee;

    /**
     * @param opponentId The id of the opponent chosen.
     * @param fee        The fee chosen.
     */
    public SKChallengeOpponentChosenResponse(String opponentId, int fee) {
        // The response is built locally, so the inherited type stays null.
        this.opponentId = opponentId;
        this.fee = fee;
    }

    /**
     * Returns the id of the opponent chosen
     *
     * @return The id of the opponent chosen
     */
    public String getOpponentId() {
        return opponentId;
    }

    /**
     * Returns the fee chosen
     *
     * @return The fee chosen
     */
    public int getFee() {
        return fee;
    }
}
