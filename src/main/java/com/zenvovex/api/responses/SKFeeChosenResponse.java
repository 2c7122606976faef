package com.zenvovex.api.responses;

/**
 * This response returns the fee chosen on the choose fee screen.
 */
public final class SKFeeChosenResponse extends SKBase {

    private int fee;

    /**
     * @param fee The fee chosen.
     */
    public SKFeeChosenResponse(int fee) {
        // The response is built locally, so the inherited type stays null.
        this.fee = fee;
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
