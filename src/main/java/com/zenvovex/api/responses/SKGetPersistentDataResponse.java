package com.zenvovex.api.responses;

/**
 * This response returns the data stored for the user.
 */
public final class SKGetPersistentDataResponse extends SKBase {

    /**
     * No setter here, so only a server reply fills it; otherwise it is null.
     */
    private String data;

    /**
     * Returns the data stored for the user
     *
     * @return The data stored for the user
     */
    public String getData() {
        return data;
    }
}
