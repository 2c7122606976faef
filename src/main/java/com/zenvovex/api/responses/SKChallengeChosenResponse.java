package com.zenvovex.api.responses;

/**
 * This response returns the challenge chosen in the challenges lobby and its fee.
 */
public final class SKChallengeChosenResponse extends SKBase {

    private String challengeId;
    /**
     * This is kept as the String the screen gave, unlike the int fee of SKFeeChosenResponse and
     * SKChallengeOpponentChosenResponse. It is not parsed here.
     */
    private String fee;

    /**
     * @param challengeId The id of the challenge chosen.
     * @param fee         The fee of the challenge, as the screen gave it.
     */
    public SKChallengeChosenResponse(String challengeId, String fee) {
        this.challengeId = challengeId;
        this.fee = fee;
    }

    /**
     * Returns the id of the challenge chosen
     *
     * @return The id of the challenge chosen
     */
    public String getChallengeId() {
        return challengeId;
    }

    /**
     * Returns the fee of the challenge chosen
     *
     * @return The fee of the challenge chosen
     */
    public String getFee() {
        return fee;
    }
}
