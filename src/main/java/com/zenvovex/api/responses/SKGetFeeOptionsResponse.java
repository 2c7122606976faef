package com.zenvovex.api.responses;

/**
 * Holds the fee bounds and a default. The constructor does not check that min is at most default
 * and default is at most max.
 */
public final class SKGetFeeOptionsResponse extends SKBase {

    private int default_fee;
    private int max_fee;
    private int min_fee;


    /**
     * Constructor for the Get Fee Options response object
     *
     * @param maxFee The maximum fee allowed
     * @param minFee The minimum fee allowed
     * @param defaultFee The default fee
     */
    public SKGetFeeOptionsResponse(int maxFee, int minFee, int defaultFee) {
        // Parameter order is max, min, default, unlike the field order.
        this.max_fee = maxFee;
        this.min_fee = minFee;
        this.default_fee = defaultFee;
    }

    /**
     * Returns the default fee
     *
     * @return The default fee
     */
    public int getDefaultFee() {
        return default_fee;
    }

    /**
     * Returns the max fee
     *
     * @return The max fee
     */
    public int getMaxFee() {
        return max_fee;
    }

    /**
     * Returns the min fee
     *
     * @return The min fee
     */
    public int getMinFee() {
        return min_fee;
    }


}
