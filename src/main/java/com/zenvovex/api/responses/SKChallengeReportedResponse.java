package com.zenvovex.api.responses;

import com.zenvovex.api.operations.SKChallengeTools;

/**
 * This response returns the result of the challenge whose score was reported.
 */
public final class SKChallengeReportedResponse extends SKBase {

    /**
     * Stored as an int. getResult maps it to eChallengeResult through forValue on each call.
     */
    private int result;

    /**
     * Returns the result of the challenge
     *
     * @return The result of the challenge
     */
    public SKChallengeTools.eChallengeResult getResult() {
        // What an int with no matching constant gives is decided by forValue, not here.
        return SKChallengeTools.eChallengeResult.forValue(result);
    }
}
